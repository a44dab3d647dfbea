package org.zenvarix.model

import androidx.annotation.Keep

/**
 * items is nullable with no default, and null differs from an empty list.
 */
@Keep
data class ContentItemsResponse(
    val items: List<ContentItem>?
)
