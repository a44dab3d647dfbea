/*
 * Turns a flow of preferences snapshots into a flow of one setting's value. Each snapshot passed
 * to emit is cast to Preferences, the key chosen by index is read, and the result goes to the
 * wrapped collector. Some keys fall back to a fixed default when unset, while others pass null on.
 * The instance keeps no state beyond its two constructor values, so each one serves a single
 * setting.
 */
package app.playback

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the setting selected by [index] from each preferences snapshot and passes it,
 * or its default when unset, on to [delegate].
 */
class SettingReader(
    val delegate: FlowCollector<Any?>,
    val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if upstream emits anything other than Preferences, including null, since
        // the target type is non-null.
        val scopeResponse = value as Preferences
        // Indexes 0 through 28 map to specific keys; any other value, including a negative one,
        // reads the accounts SSO base URL key in the else branch.
        when (index) {
            // Keys with no fallback pass null on when unset, so the delegate must accept null.
            0 -> delegate.emit(scopeResponse.get(AppSettings.navJsonKey))
            // The default applies only when get returns null; a stored empty string is passed on
            // unchanged.
            1 -> delegate.emit(scopeResponse.get(AppSettings.mediaProviderKey) as String? ?: "verizon")
            2 -> delegate.emit(scopeResponse.get(AppSettings.mediaAssetTypeKey) as String? ?: "dash1")
            3 -> delegate.emit(scopeResponse.get(AppSettings.livestreamProviderKey) as String? ?: "verizon")
            4 -> delegate.emit(scopeResponse.get(AppSettings.livestreamAssetTypeKey) as String? ?: "dash1")
            5 -> delegate.emit(scopeResponse.get(AppSettings.chromecastAppIdKey) as String? ?: "CAST_APP_ID")
            6 -> delegate.emit(scopeResponse.get(AppSettings.defaultChannelKey) as String? ?: "obtavex")
            // Boolean settings default to false, so an unset wifi-only key emits false rather than
            // null.
            7 -> delegate.emit(scopeResponse.get(AppSettings.wifiOnlyDownloadsKey) as Boolean? ?: false)
            8 -> delegate.emit(scopeResponse.get(AppSettings.accessTokenKey))
            // All base URL settings share one default, so unset keys at indexes 9, 20 and 24 to
            // 28, and the else branch, emit the same string.
            9 -> delegate.emit(scopeResponse.get(AppSettings.apiClientsBaseUrlKey) as String? ?: "https://api.streaming.example")
            10 -> delegate.emit(scopeResponse.get(AppSettings.refreshTokenKey))
            11 -> delegate.emit(scopeResponse.get(AppSettings.accessTokenExpiresAtKey))
            12 -> delegate.emit(scopeResponse.get(AppSettings.userIdKey))
            13 -> delegate.emit(scopeResponse.get(AppSettings.userSfIdKey))
            14 -> delegate.emit(scopeResponse.get(AppSettings.userFirstNameKey))
            15 -> delegate.emit(scopeResponse.get(AppSettings.userLastNameKey))
            16 -> delegate.emit(scopeResponse.get(AppSettings.userInitialsKey))
            17 -> delegate.emit(scopeResponse.get(AppSettings.autoplayKey) as Boolean? ?: false)
            18 -> delegate.emit(scopeResponse.get(AppSettings.videoDownloadQualityKey))
            19 -> delegate.emit(scopeResponse.get(AppSettings.deviceRegistrationIdKey))
            20 -> delegate.emit(scopeResponse.get(AppSettings.apiViewsBaseUrlKey) as String? ?: "https://api.streaming.example")
            21 -> delegate.emit(scopeResponse.get(AppSettings.deviceIdKey))
            22 -> delegate.emit(scopeResponse.get(AppSettings.enabledCaptionTrackGroupIdKey))
            23 -> delegate.emit(scopeResponse.get(AppSettings.enabledCaptionTrackIndexKey))
            24 -> delegate.emit(scopeResponse.get(AppSettings.apiContentBaseUrlKey) as String? ?: "https://api.streaming.example")
            25 -> delegate.emit(scopeResponse.get(AppSettings.apiMediaBaseUrlKey) as String? ?: "https://api.streaming.example")
            26 -> delegate.emit(scopeResponse.get(AppSettings.apiPersonalizationBaseUrlKey) as String? ?: "https://api.streaming.example")
            27 -> delegate.emit(scopeResponse.get(AppSettings.apiPlaynextBaseUrlKey) as String? ?: "https://api.streaming.example")
            28 -> delegate.emit(scopeResponse.get(AppSettings.apiAccountsBaseUrlKey) as String? ?: "https://api.streaming.example")
            else -> delegate.emit(scopeResponse.get(AppSettings.ssoAccountsBaseUrlKey) as String? ?: "https://api.streaming.example")
        }
    }
}
