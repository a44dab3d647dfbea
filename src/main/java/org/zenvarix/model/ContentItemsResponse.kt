/*
 * Wraps a nullable list of ContentItem entries that has no default value.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class ContentItemsResponse(
    val items: List<ContentItem>?
)
