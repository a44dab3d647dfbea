/*
 * Turns ContinueWatching entries into a ContentHistoriesResponse by mapping each one through
 * toContentHistory.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class ContinueWatchingResponse(
    val content: List<ContinueWatching>?
) {
    fun toContentHistories(): ContentHistoriesResponse {
        val continueWatching = this
        // A null content list passes through as null, not as an empty list.
        return ContentHistoriesResponse(
            continueWatching.content?.map { it.toContentHistory() }
        )
    }
}
