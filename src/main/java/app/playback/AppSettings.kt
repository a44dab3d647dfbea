/*
 * Keeps the app's persisted settings (service base URLs, location, cached navigation, sign-in
 * tokens, user profile, download and caption choices, device ids and media settings) in a
 * Preferences DataStore and mirrors them in plain fields for synchronous reads. Each save method
 * first edits the store and then sets the matching fields, mostly by reading the keys back, so a
 * field follows what was stored, including a null that removed its key. Construction sets fixed
 * defaults and launches loadPreferences on the given scope, so fields hold those defaults until
 * that coroutine has finished. The Flow properties let callers observe single keys as they change,
 * and the companion holds the key names they all share.
 */
package app.playback

import android.app.Application
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.playback.SettingsStoreKt.getSettingsDataStore
import org.zenvarix.model.Auth
import org.zenvarix.model.ClientSetting
import org.zenvarix.model.StartConfig
import org.zenvarix.model.User

/** Stores a nullable value: null removes the key. */
private operator fun <T> MutablePreferences.set(key: Preferences.Key<T>, value: T?) {
    // The member set of MutablePreferences takes only a non-null value, so a call passing a
    // possibly null value resolves to this extension. The null then clears the key, and a later
    // read of that key gives null.
    if (value == null) remove(key) else this[key] = value
}

/**
 * The fields are the synchronous view, and nothing here refreshes them from the store on its own.
 * A value written to the store by other code reaches the Flow properties but stays out of the
 * fields until a load or save method of this instance runs.
 */
@Suppress("PropertyName")
class AppSettings(val application: Application, externalScope: CoroutineScope) {
    /**
     * Nullable fields read null when their key is absent, except those given a default in init.
     * loadPreferences keeps those defaults when the key is absent.
     */
    var apiBaseUrl: String? = null
    var apiClientsBaseUrl: String? = null
    var apiViewsBaseUrl: String? = null
    var apiContentBaseUrl: String? = null
    var apiMediaBaseUrl: String? = null
    var apiPersonalizationBaseUrl: String? = null
    var apiPlaynextBaseUrl: String? = null
    var apiAccountsBaseUrl: String? = null
    var ssoAccountsBaseUrl: String? = null
    var location: String? = null
    var navJson: String? = null
    var mediaProvider: String? = null
    var mediaAssetType: String? = null
    var livestreamProvider: String? = null
    var livestreamAssetType: String? = null
    var chromecastAppId: String? = null
    var defaultChannel: String? = null
    /**
     * Starts false and takes the stored flag, which is read as false when the key is absent.
     */
    var isLoggedIn: Boolean = false
    var accessToken: String? = null
    var refreshToken: String? = null
    var accessTokenExpiresAt: Long? = null
    var userId: String? = null
    var userSfId: String? = null
    var userFirstName: String? = null
    var userLastName: String? = null
    var userInitials: String? = null
    var wifiOnlyDownloads: Boolean = false
    var videoDownloadQuality: Int? = null
    var deviceRegistrationId: String? = null
    var deviceId: String? = null
    var enabledCaptionTrackGroupId: String? = null
    var enabledCaptionTrackIndex: Int? = null

    // One flow per stored preference, in key order
    val apiBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[API_BASE_URL] }
    /**
     * Each flow maps the whole data stream, so it emits again on every edit to the store, even
     * when its own key did not change.
     */
    val apiClientsBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[API_CLIENTS_BASE_URL] }
    val apiViewsBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[API_VIEWS_BASE_URL] }
    val apiContentBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[API_CONTENT_BASE_URL] }
    val apiMediaBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[API_MEDIA_BASE_URL] }
    val apiPersonalizationBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[API_PERSONALIZATION_BASE_URL] }
    val apiPlaynextBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[API_PLAYNEXT_BASE_URL] }
    val apiAccountsBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[API_ACCOUNTS_BASE_URL] }
    val ssoAccountsBaseUrlFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[SSO_ACCOUNTS_BASE_URL] }
    val locationFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[LOCATION] }
    val navJsonFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[NAV_JSON] }
    val mediaProviderFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[MEDIA_PROVIDER] }
    val mediaAssetTypeFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[MEDIA_ASSET_TYPE] }
    val livestreamProviderFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[LIVESTREAM_PROVIDER] }
    val livestreamAssetTypeFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[LIVESTREAM_ASSET_TYPE] }
    val chromecastAppIdFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[CHROMECAST_APP_ID] }
    val defaultChannelFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[DEFAULT_CHANNEL] }
    /**
     * A missing flag maps to false here as in loadPreferences and saveAuth, so this flow and the
     * isLoggedIn field agree on an empty store.
     */
    val isLoggedInFlow: Flow<Boolean> = getSettingsDataStore(application).data.map { it[IS_LOGGED_IN] ?: false }
    val accessTokenFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[ACCESS_TOKEN] }
    val refreshTokenFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[REFRESH_TOKEN] }
    val accessTokenExpiresAtFlow: Flow<Long?> = getSettingsDataStore(application).data.map { it[ACCESS_TOKEN_EXPIRES_AT] }
    val userIdFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[USER_ID] }
    val userSfIdFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[USER_SF_ID] }
    val userFirstNameFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[USER_FIRST_NAME] }
    val userLastNameFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[USER_LAST_NAME] }
    val userInitialsFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[USER_INITIALS] }
    val wifiOnlyDownloadsFlow: Flow<Boolean> = getSettingsDataStore(application).data.map { it[WIFI_ONLY_DOWNLOADS] ?: false }
    val videoDownloadQualityFlow: Flow<Int?> = getSettingsDataStore(application).data.map { it[VIDEO_DOWNLOAD_QUALITY] }
    val deviceRegistrationIdFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[DEVICE_REGISTRATION_ID] }
    val deviceIdFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[DEVICE_ID] }
    val enabledCaptionTrackGroupIdFlow: Flow<String?> = getSettingsDataStore(application).data.map { it[ENABLED_CAPTION_TRACK_GROUP_ID] }
    val enabledCaptionTrackIndexFlow: Flow<Int?> = getSettingsDataStore(application).data.map { it[ENABLED_CAPTION_TRACK_INDEX] }

    /**
     * Runs after the fields and flows above are initialised. The defaults must be assigned before
     * loadPreferences starts, because it uses each current field value as the fallback for an
     * absent key.
     */
    init {
        // Set defaults
        apiBaseUrl = "https://api.media.example"
        apiClientsBaseUrl = "https://api.media.example"
        apiViewsBaseUrl = "https://api.media.example"
        apiContentBaseUrl = "https://api.media.example"
        apiMediaBaseUrl = "https://api.media.example"
        apiPersonalizationBaseUrl = "https://api.media.example"
        apiPlaynextBaseUrl = "https://api.media.example"
        apiAccountsBaseUrl = "https://api.media.example"

        location = "us" // default to us
        // Of the methods here, only loadMediaSettings replaces these four values, and it does so
        // without a fallback to them.
        mediaProvider = "verizon" // default to verizon
        mediaAssetType = "dash1"
        chromecastAppId = "YOUR_CAST_APP_ID" // default to this id
        defaultChannel = "obtavex"

        // launch returns at once, so code reading fields right after construction sees the
        // defaults, or a mix of defaults and loaded values while loading runs. Calling and
        // awaiting loadPreferences directly gives loaded values.
        externalScope.launch {
            loadPreferences()
        }
    }

    /**
     * A key that was never stored keeps the init default of the URL and location fields; other
     * fields read it as null. For example, before applyStartConfig has ever run, apiBaseUrl keeps
     * its default. The media, livestream, cast and
     * channel fields are not read here and keep their init defaults until loadMediaSettings runs.
     */
    suspend fun loadPreferences() {
        // API / infrastructure URLs
        this.apiBaseUrl                = getSettingsDataStore(application).data.map { it[API_BASE_URL] }.first() ?: this.apiBaseUrl
        // Each line collects only the first emission, the store's current contents. Every key is
        // therefore read from its own snapshot, and an edit landing between two lines can show in
        // one field but not in another.
        this.apiClientsBaseUrl         = getSettingsDataStore(application).data.map { it[API_CLIENTS_BASE_URL] }.first() ?: this.apiClientsBaseUrl
        this.apiViewsBaseUrl           = getSettingsDataStore(application).data.map { it[API_VIEWS_BASE_URL] }.first() ?: this.apiViewsBaseUrl
        this.apiContentBaseUrl         = getSettingsDataStore(application).data.map { it[API_CONTENT_BASE_URL] }.first() ?: this.apiContentBaseUrl
        this.apiMediaBaseUrl           = getSettingsDataStore(application).data.map { it[API_MEDIA_BASE_URL] }.first() ?: this.apiMediaBaseUrl
        this.apiPersonalizationBaseUrl = getSettingsDataStore(application).data.map { it[API_PERSONALIZATION_BASE_URL] }.first() ?: this.apiPersonalizationBaseUrl
        this.apiPlaynextBaseUrl        = getSettingsDataStore(application).data.map { it[API_PLAYNEXT_BASE_URL] }.first() ?: this.apiPlaynextBaseUrl
        this.apiAccountsBaseUrl        = getSettingsDataStore(application).data.map { it[API_ACCOUNTS_BASE_URL] }.first() ?: this.apiAccountsBaseUrl
        // No fallback: this field has no init default, so an absent key leaves it null.
        this.ssoAccountsBaseUrl        = getSettingsDataStore(application).data.map { it[SSO_ACCOUNTS_BASE_URL] }.first()

        // Location / navigation
        this.location = getSettingsDataStore(application).data.map { it[LOCATION] }.first() ?: this.location
        // firstOrNull gives null both when the key is absent and when the flow ends without
        // emitting, a case in which first would throw.
        this.navJson  = getSettingsDataStore(application).data.map { it[NAV_JSON] }.firstOrNull()

        // Auth
        this.isLoggedIn           = getSettingsDataStore(application).data.map { it[IS_LOGGED_IN] ?: false }.first()
        this.accessToken          = getSettingsDataStore(application).data.map { it[ACCESS_TOKEN] }.first()
        this.refreshToken         = getSettingsDataStore(application).data.map { it[REFRESH_TOKEN] }.first()
        this.accessTokenExpiresAt = getSettingsDataStore(application).data.map { it[ACCESS_TOKEN_EXPIRES_AT] }.first()

        // User
        this.userId        = getSettingsDataStore(application).data.map { it[USER_ID] }.first()
        this.userSfId      = getSettingsDataStore(application).data.map { it[USER_SF_ID] }.first()
        this.userFirstName = getSettingsDataStore(application).data.map { it[USER_FIRST_NAME] }.first()
        this.userLastName  = getSettingsDataStore(application).data.map { it[USER_LAST_NAME] }.first()
        this.userInitials  = getSettingsDataStore(application).data.map { it[USER_INITIALS] }.first()

        // Downloads
        this.wifiOnlyDownloads    = getSettingsDataStore(application).data.map { it[WIFI_ONLY_DOWNLOADS] ?: false }.first()
        this.videoDownloadQuality = getSettingsDataStore(application).data.map { it[VIDEO_DOWNLOAD_QUALITY] }.first()

        // Preferences
        this.deviceRegistrationId       = getSettingsDataStore(application).data.map { it[DEVICE_REGISTRATION_ID] }.first()
        this.deviceId                   = getSettingsDataStore(application).data.map { it[DEVICE_ID] }.first()
        this.enabledCaptionTrackGroupId = getSettingsDataStore(application).data.map { it[ENABLED_CAPTION_TRACK_GROUP_ID] }.first()
        this.enabledCaptionTrackIndex   = getSettingsDataStore(application).data.map { it[ENABLED_CAPTION_TRACK_INDEX] }.first()
    }

    /**
     * Writes every setting as a string under a key named by setting.key, then reads the six media
     * keys back into their fields. A setting with a null key is skipped, since return@forEach
     * moves to the next setting rather than leaving the edit, and a null value removes its key.
     * The read-back has no fallback: given only mediaProvider=a with nothing stored before,
     * mediaProvider becomes a while defaultChannel goes from its init default to null. Settings
     * under other names are stored but set no field.
     */
    suspend fun loadMediaSettings(mediaSettings: List<ClientSetting>) {
        getSettingsDataStore(application).edit { prefs ->
            mediaSettings.forEach { setting ->
                prefs[stringPreferencesKey(setting.key ?: return@forEach)] = setting.value
            }
        }

        // Matching is by the exact key string, so a setting must use a companion name, such as the
        // all lower case chromecastappid, to reach these fields.
        this.mediaProvider       = getSettingsDataStore(application).data.map { it[MEDIA_PROVIDER] }.first()
        this.mediaAssetType      = getSettingsDataStore(application).data.map { it[MEDIA_ASSET_TYPE] }.first()
        this.livestreamProvider  = getSettingsDataStore(application).data.map { it[LIVESTREAM_PROVIDER] }.first()
        this.livestreamAssetType = getSettingsDataStore(application).data.map { it[LIVESTREAM_ASSET_TYPE] }.first()
        this.chromecastAppId     = getSettingsDataStore(application).data.map { it[CHROMECAST_APP_ID] }.first()
        this.defaultChannel      = getSettingsDataStore(application).data.map { it[DEFAULT_CHANNEL] }.first()
    }

    /**
     * Overwrites all nine URL keys from the config in one edit and reads them back. Unlike
     * loadPreferences, the read-back has no fallback, so a null URL in the config removes its key
     * and sets its field to null instead of the init default. After a restart, loadPreferences
     * gives the eight api fields their defaults again, because the key is then absent.
     */
    suspend fun applyStartConfig(startConfig: StartConfig) {
        getSettingsDataStore(application).edit { prefs ->
            prefs[API_BASE_URL] = startConfig.apiBaseUrl
            prefs[API_CLIENTS_BASE_URL] = startConfig.apiClientsBaseUrl
            prefs[API_VIEWS_BASE_URL] = startConfig.apiViewsBaseUrl
            prefs[API_CONTENT_BASE_URL] = startConfig.apiContentBaseUrl
            prefs[API_MEDIA_BASE_URL] = startConfig.apiMediaBaseUrl
            prefs[API_PERSONALIZATION_BASE_URL] = startConfig.apiPersonalizationBaseUrl
            prefs[API_PLAYNEXT_BASE_URL] = startConfig.apiPlaynextBaseUrl
            prefs[API_ACCOUNTS_BASE_URL] = startConfig.apiAccountsBaseUrl
            prefs[SSO_ACCOUNTS_BASE_URL] = startConfig.ssoAccountsBaseUrl
        }

        // Read-back rather than direct assignment, so each field equals exactly what the edit left
        // in the store, null included.
        this.apiBaseUrl                = getSettingsDataStore(application).data.map { it[API_BASE_URL] }.first()
        this.apiClientsBaseUrl         = getSettingsDataStore(application).data.map { it[API_CLIENTS_BASE_URL] }.first()
        this.apiViewsBaseUrl           = getSettingsDataStore(application).data.map { it[API_VIEWS_BASE_URL] }.first()
        this.apiContentBaseUrl         = getSettingsDataStore(application).data.map { it[API_CONTENT_BASE_URL] }.first()
        this.apiMediaBaseUrl           = getSettingsDataStore(application).data.map { it[API_MEDIA_BASE_URL] }.first()
        this.apiPersonalizationBaseUrl = getSettingsDataStore(application).data.map { it[API_PERSONALIZATION_BASE_URL] }.first()
        this.apiPlaynextBaseUrl        = getSettingsDataStore(application).data.map { it[API_PLAYNEXT_BASE_URL] }.first()
        this.apiAccountsBaseUrl        = getSettingsDataStore(application).data.map { it[API_ACCOUNTS_BASE_URL] }.first()
        this.ssoAccountsBaseUrl        = getSettingsDataStore(application).data.map { it[SSO_ACCOUNTS_BASE_URL] }.first()
    }

    /**
     * Writes the flag and the three token values from auth in one edit, even when isLogin is
     * false, then reads each back. On logout the user keys are cleared afterwards by saveUser in a
     * second edit. Between the two edits a collector may see logged out with a user still stored.
     */
    suspend fun saveAuth(isLogin: Boolean, auth: Auth) {
        getSettingsDataStore(application).edit { prefs ->
            prefs[IS_LOGGED_IN] = isLogin
            prefs[ACCESS_TOKEN] = auth.accessToken
            prefs[REFRESH_TOKEN] = auth.refreshToken
            prefs[ACCESS_TOKEN_EXPIRES_AT] = auth.expiresAt
        }

        this.accessToken          = getSettingsDataStore(application).data.map { it[ACCESS_TOKEN] }.first()
        this.refreshToken         = getSettingsDataStore(application).data.map { it[REFRESH_TOKEN] }.first()
        this.accessTokenExpiresAt = getSettingsDataStore(application).data.map { it[ACCESS_TOKEN_EXPIRES_AT] }.first()
        this.isLoggedIn           = getSettingsDataStore(application).data.map { it[IS_LOGGED_IN] ?: false }.first()

        // A logout also clears the stored user
        if (!isLogin) {
            // The suspend call means saveAuth returns only after the user keys are removed and the
            // user fields read back as null.
            saveUser(null)
        }
    }

    /**
     * A null user removes all five user keys. Otherwise each key is written from the user, a null
     * property value removes its key, and the initials come from getInitials rather than from a
     * stored property.
     */
    suspend fun saveUser(user: User?) {
        getSettingsDataStore(application).edit { prefs ->
            if (user == null) {
                prefs.remove(USER_ID)
                prefs.remove(USER_SF_ID)
                prefs.remove(USER_FIRST_NAME)
                prefs.remove(USER_LAST_NAME)
                prefs.remove(USER_INITIALS)
            } else {
                prefs[USER_ID] = user.id
                prefs[USER_SF_ID] = user.sfId
                prefs[USER_FIRST_NAME] = user.firstName
                prefs[USER_LAST_NAME] = user.lastName
                prefs[USER_INITIALS] = user.getInitials()
            }
        }

        // Reading back keeps the fields equal to the store, so after a clear every user field is
        // null.
        this.userId        = getSettingsDataStore(application).data.map { it[USER_ID] }.first()
        this.userSfId      = getSettingsDataStore(application).data.map { it[USER_SF_ID] }.first()
        this.userFirstName = getSettingsDataStore(application).data.map { it[USER_FIRST_NAME] }.first()
        this.userLastName  = getSettingsDataStore(application).data.map { it[USER_LAST_NAME] }.first()
        this.userInitials  = getSettingsDataStore(application).data.map { it[USER_INITIALS] }.first()
        println("[USER_TEST] AppSettings.updateUser: ${this.userId} -> ${this.userInitials}")
    }

    /** Stores the last nav as JSON, read back by NavOpenCoroutine when the app starts offline. */
    suspend fun saveNavJson(json: String) {
        // The field takes the argument directly instead of a read-back. It is set only after edit
        // returns, once the write has been persisted.
        getSettingsDataStore(application).edit { prefs -> prefs[NAV_JSON] = json }
        this.navJson = json
    }

    /** Stores the id under which the accounts server knows this device (a device-code sign-in's); null removes it. */
    suspend fun saveDeviceRegistrationId(id: String?) {
        // A null id removes the key through the nullable set extension, and the field becomes null
        // as well.
        getSettingsDataStore(application).edit { prefs -> prefs[DEVICE_REGISTRATION_ID] = id }
        this.deviceRegistrationId = id
    }

    /** Stores the viewer's location code that the location call answered. */
    suspend fun saveLocation(location: String) {
        // Any code given is stored as is. The next loadPreferences reads it back in place of the
        // init default.
        getSettingsDataStore(application).edit { prefs -> prefs[LOCATION] = location }
        this.location = location
    }

    /**
     * Despite its generic name, this writes only the video download quality, with no range check
     * on the value. The field is assigned inside the edit block.
     */
    suspend fun saveIntPreference(map: Int) {
        getSettingsDataStore(application).edit { prefs ->
            prefs[VIDEO_DOWNLOAD_QUALITY] = map
            this@AppSettings.videoDownloadQuality = map
        }
    }

    /**
     * The key names are the strings under which values sit in the store. Renaming one strands data
     * already saved under the old name, and loadMediaSettings matches incoming setting keys
     * against these strings.
     */
    companion object {
        val API_BASE_URL = stringPreferencesKey("apiBaseUrl")
        val API_CLIENTS_BASE_URL = stringPreferencesKey("apiClientsBaseUrl")
        val API_VIEWS_BASE_URL = stringPreferencesKey("apiViewsBaseUrl")
        val API_CONTENT_BASE_URL = stringPreferencesKey("apiContentBaseUrl")
        val API_MEDIA_BASE_URL = stringPreferencesKey("apiMediaBaseUrl")
        val API_PERSONALIZATION_BASE_URL = stringPreferencesKey("apiPersonalizationBaseUrl")
        val API_PLAYNEXT_BASE_URL = stringPreferencesKey("apiPlaynextBaseUrl")
        val API_ACCOUNTS_BASE_URL = stringPreferencesKey("apiAccountsBaseUrl")
        val SSO_ACCOUNTS_BASE_URL = stringPreferencesKey("ssoAccountsBaseUrl")
        val LOCATION = stringPreferencesKey("location")
        val NAV_JSON = stringPreferencesKey("navJson")
        val MEDIA_PROVIDER = stringPreferencesKey("mediaProvider")
        val MEDIA_ASSET_TYPE = stringPreferencesKey("mediaAssetType")
        val LIVESTREAM_PROVIDER = stringPreferencesKey("livestreamProvider")
        val LIVESTREAM_ASSET_TYPE = stringPreferencesKey("livestreamAssetType")
        /**
         * Only this name is all lower case, so a media setting must use exactly this spelling to
         * set the cast app id field.
         */
        val CHROMECAST_APP_ID = stringPreferencesKey("chromecastappid")
        val DEFAULT_CHANNEL = stringPreferencesKey("defaultChannel")
        val IS_LOGGED_IN = booleanPreferencesKey("isLoggedIn")
        val ACCESS_TOKEN = stringPreferencesKey("accessToken")
        val REFRESH_TOKEN = stringPreferencesKey("refreshToken")
        /**
         * Stored as a Long key, so the expiry is kept as a number and read back unchanged into
         * accessTokenExpiresAt.
         */
        val ACCESS_TOKEN_EXPIRES_AT = longPreferencesKey("accessTokenExpiresAt")
        val USER_ID = stringPreferencesKey("userId")
        val USER_SF_ID = stringPreferencesKey("userSfId")
        val USER_FIRST_NAME = stringPreferencesKey("userFirstName")
        val USER_LAST_NAME = stringPreferencesKey("userLastName")
        val USER_INITIALS = stringPreferencesKey("userInitials")
        val WIFI_ONLY_DOWNLOADS = booleanPreferencesKey("wifiOnlyDownloads")
        /**
         * Both int keys keep whole numbers. The quality is written only by saveIntPreference, and
         * the caption index is only read here, in loadPreferences.
         */
        val VIDEO_DOWNLOAD_QUALITY = intPreferencesKey("videoDownloadQuality")
        val DEVICE_REGISTRATION_ID = stringPreferencesKey("deviceRegistrationId")
        val DEVICE_ID = stringPreferencesKey("deviceId")
        val ENABLED_CAPTION_TRACK_GROUP_ID = stringPreferencesKey("enabledCaptionTrackGroupId")
        val ENABLED_CAPTION_TRACK_INDEX = intPreferencesKey("enabledCaptionTrackIndex")
    }
}
