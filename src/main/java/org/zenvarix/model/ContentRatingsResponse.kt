/*
 * Wraps a nullable list of ContentRating entries, so callers must null-check it.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class ContentRatingsResponse(
    val ratings: List<ContentRating>?
)
