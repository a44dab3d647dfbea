package org.zenvarix.model

import androidx.annotation.Keep

/**
 * One key/value setting the server hands to the client (see SettingsResponse).
 */
@Keep
data class ClientSetting(
    val key: String?,
    val value: String?
)
