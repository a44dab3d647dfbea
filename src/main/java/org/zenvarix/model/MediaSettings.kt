/*
 * An optional map from string keys to LivestreamStatus, null by default.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class MediaSettings(val livestreamStatuses: Map<String, LivestreamStatus>? = null)
