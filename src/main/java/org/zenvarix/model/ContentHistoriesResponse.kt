/*
 * Wraps an optional list of ContentHistory entries, null unless supplied.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class ContentHistoriesResponse(
    val content: List<ContentHistory>? = null,
)
