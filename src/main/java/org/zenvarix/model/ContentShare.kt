/*
 * Records which content id goes with which platform string, both nullable.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class ContentShare(
    val contentId: String?,
    val platform: String?
)
