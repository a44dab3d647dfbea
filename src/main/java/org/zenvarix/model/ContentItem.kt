/*
 * Groups a Content, a title, a short description and a Media for one item, all nullable.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class ContentItem(
    val content: Content?,
    val title: String?,
    val shortDescription: String?,
    val media: Media?
)
