/*
 * Turns a collector of request contexts into a collector of single values. Each incoming context
 * is reduced to the one entry chosen by caseIndex, and that entry is forwarded to delegate.
 * Because caseIndex is a val, a given instance reads the same key for every context it receives.
 */
package app.playback

import app.flow.ValueCollector
import app.request.RequestContext

/**
 * caseIndex selects the key. Values 0 to 22 map to their own branch, while 23 and above, and any
 * negative value, fall to the else branch and read userInitialsKey.
 */
class ConfigReader(
    val delegate: ValueCollector<Any?>,
    val caseIndex: Int
) : ValueCollector<RequestContext> {

    // Reads the stored setting for this case and passes it on, falling back to a default where one exists
    override suspend fun readConfigValue(value: RequestContext) {
        when (caseIndex) {
            // The Elvis default applies only when the lookup yields null. A stored value is passed
            // through unchanged.
            0 -> delegate.readConfigValue(value[mediaProviderKey] ?: "verizon")
            1 -> delegate.readConfigValue(value[mediaAssetTypeKey] ?: "dash1")
            2 -> delegate.readConfigValue(value[livestreamProviderKey] ?: "verizon")
            3 -> delegate.readConfigValue(value[livestreamAssetTypeKey] ?: "dash1")
            4 -> delegate.readConfigValue(value[chromecastAppIdKey] ?: "YOUR_CAST_APP_ID")
            5 -> delegate.readConfigValue(value[defaultChannelKey] ?: "obtavex")
            6 -> delegate.readConfigValue(value[apiBaseUrlKey] ?: "https://api.streaming.example")
            7 -> delegate.readConfigValue(value[apiClientsBaseUrlKey] ?: "https://api.streaming.example")
            8 -> delegate.readConfigValue(value[apiViewsBaseUrlKey] ?: "https://api.streaming.example")
            9 -> delegate.readConfigValue(value[apiContentBaseUrlKey] ?: "https://api.streaming.example")
            10 -> delegate.readConfigValue(value[apiMediaBaseUrlKey] ?: "https://api.streaming.example")
            11 -> delegate.readConfigValue(value[apiPersonalizationBaseUrlKey] ?: "https://api.streaming.example")
            12 -> delegate.readConfigValue(value[apiPlaynextBaseUrlKey] ?: "https://api.streaming.example")
            13 -> delegate.readConfigValue(value[apiAccountsBaseUrlKey] ?: "https://api.streaming.example")
            14 -> delegate.readConfigValue(value[ssoAccountsBaseUrlKey] ?: "https://api.streaming.example")
            // Token and expiry entries have no default, so a missing entry reaches the delegate as
            // null, which its Any? type accepts.
            15 -> delegate.readConfigValue(value[accessTokenKey])
            16 -> delegate.readConfigValue(value[refreshTokenKey])
            17 -> delegate.readConfigValue(value[accessTokenExpiresAtKey])
            // Example: when no flag is stored, case 18 forwards false instead of null.
            18 -> delegate.readConfigValue(value[booleanFlagKey] ?: false)
            // User fields, like the tokens, forward null when the context lacks them.
            19 -> delegate.readConfigValue(value[userIdKey])
            20 -> delegate.readConfigValue(value[userSfIdKey])
            21 -> delegate.readConfigValue(value[userFirstNameKey])
            22 -> delegate.readConfigValue(value[userLastNameKey])
            else -> delegate.readConfigValue(value[userInitialsKey])
        }
    }
}
