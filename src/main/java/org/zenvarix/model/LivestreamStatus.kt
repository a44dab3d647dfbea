/*
 * Holds three nullable livestream settings: streaming flag, preview duration, login requirement.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class LivestreamStatus(
    val isStreamingChannel: Boolean?,
    val previewDuration: Int?,
    val loginRequired: Boolean?
)
