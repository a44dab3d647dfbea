/*
 * Links a content id to a nullable integer rating.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class ContentRating(
    val id: String?,
    val rating: Int?
)
