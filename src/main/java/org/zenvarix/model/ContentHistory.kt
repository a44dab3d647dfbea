/*
 * Pairs a content id with a playhead string; both default to null.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class ContentHistory(
    val contentId: String? = null,
    val playhead: String? = null
)
