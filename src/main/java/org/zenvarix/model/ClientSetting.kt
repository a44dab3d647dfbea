package org.zenvarix.model

import androidx.annotation.Keep

/**
 * One key/value setting of the client settings list (SettingsResponse.settings).
 */
@Keep
data class ClientSetting(
    val key: String = "",
    val value: String? = null
)
