/*
 * Wraps an optional list of ContentId values, which is null by default.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class ContentIdsResponse(
    val content: List<ContentId>? = null
)
