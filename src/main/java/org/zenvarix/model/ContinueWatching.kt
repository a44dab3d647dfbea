/*
 * Holds an id, type and playhead; converting to ContentHistory drops the type.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class ContinueWatching(val id: String?, val type: String?, val playhead: String?) {
    fun toContentHistory() = ContentHistory(id, playhead)
}
