/*
 * Carries an optional list of client settings; the empty constructor leaves it null.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class SettingsResponse(
    val settings: List<ClientSetting>?
) {
    constructor(): this(null)
}
