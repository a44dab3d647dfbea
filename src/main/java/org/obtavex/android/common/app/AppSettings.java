/*
 * Persists auth tokens, user and device ids, login-required flags, the registration URL and a
 * per-install unique id as key/value pairs in one private SharedPreferences file. Every public
 * accessor goes through setStringValue/getStringValue or their boolean counterparts, which reach
 * the file via getSharedPreferences and commit each write. saveAuth and clearAuth also push the
 * auth token to ByuApi, so the stored token and the API client's token change together. A null
 * Context makes writes no-ops, string reads return null and boolean reads return their default.
 */
package org.obtavex.android.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

import org.obtavex.android.common.api.ByuApi;
import org.obtavex.android.common.model.Auth;

public class AppSettings {
    public static final String AUTH_TOKEN = "AUTH_TOKEN";
    public static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String REGISTER_URL = "REGISTER_URL";
    public static final String REQUIRE_LOGIN_LIVE = "REQUIRE_LOGIN_LIVE";
    public static final String REQUIRE_LOGIN_VOD = "REQUIRE_LOGIN_VOD";

    private static final String SHARED_PREFS_NAME = "obtavex-global";
    private static final String UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * Caches the unique id after its first lookup. getUniqueId is synchronized so that two
     * concurrent first calls cannot each generate a different UUID.
     */
    private static String uniqueId = null;

    /**
     * auth must be non-null. Both tokens are stored before the auth token is handed to ByuApi.
     */
    public static void saveAuth(Auth auth, Context context) {
        setStringValue(AUTH_TOKEN, auth.getAuthToken(), context);
        setStringValue(REFRESH_TOKEN, auth.getRefreshToken(), context);
        ByuApi.setAuthToken(auth.getAuthToken());
    }

    /**
     * Writes empty strings instead of removing the keys, so isLoggedIn sees an empty token and
     * returns false. ByuApi also receives an empty token.
     */
    public static void clearAuth(Context context) {
        setStringValue(AUTH_TOKEN, "", context);
        setStringValue(REFRESH_TOKEN, "", context);
        ByuApi.setAuthToken("");
    }

    /**
     * Returns "" when no token was ever saved, but null when context is null.
     */
    public static String getAuthToken(Context context) {
        return getStringValue(AUTH_TOKEN, "", context);
    }

    public static String getRefreshToken(Context context) {
        return getStringValue(REFRESH_TOKEN, "", context);
    }

    public static void saveUserId(String userId, Context context) {
        setStringValue(USER_ID, userId, context);
    }

    public static void saveDeviceId(String deviceId, Context context) {
        setStringValue(DEVICE_ID, deviceId, context);
    }

    public static void clearUserId(Context context) {
        setStringValue(USER_ID, "", context);
    }

    public static String getUserId(Context context) {
        return getStringValue(USER_ID, "", context);
    }

    public static String getDeviceId(Context context) {
        return getStringValue(DEVICE_ID, "", context);
    }

    public static void clearDeviceId(Context context) {
        setStringValue(DEVICE_ID, "", context);
    }

    /**
     * Checks only that a non-empty auth token is stored. TextUtils.isEmpty counts both null and ""
     * as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getAuthToken(context));
    }

    /**
     * Both login-required flags read false when never saved or when context is null.
     */
    public static boolean isLoginRequiredForLive(Context context) {
        return getBooleanValue(REQUIRE_LOGIN_LIVE, false, context);
    }

    public static boolean isLoginRequiredForVOD(Context context) {
        return getBooleanValue(REQUIRE_LOGIN_VOD, false, context);
    }

    public static void saveLoginRequiredForLive(boolean required, Context context) {
        setBooleanValue(REQUIRE_LOGIN_LIVE, required, context);
    }

    public static void saveLoginRequiredForVOD(boolean required, Context context) {
        setBooleanValue(REQUIRE_LOGIN_VOD, required, context);
    }

    /**
     * Resolves the id in three steps: the in-memory cache, then the stored PREF_UNIQUE_ID value,
     * then a new random UUID that is saved. With a null context the read returns null and the
     * write is skipped, so a fresh UUID is cached for this process only.
     */
    public static synchronized String getUniqueId(Context context) {
        if (uniqueId == null) {
            // A null default separates a value that was never stored from any stored string.
            uniqueId = getStringValue(UNIQUE_ID, null, context);
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
                setStringValue(UNIQUE_ID, uniqueId, context);
            }
        }
        return uniqueId;
    }

    /**
     * Falls back to Constants.DEFAULT_REGISTRATION_URL until saveRegistrationUrl stores another
     * URL.
     */
    public static String getRegistrationUrl(Context context) {
        return getStringValue(REGISTER_URL, Constants.DEFAULT_REGISTRATION_URL, context);
    }

    public static void saveRegistrationUrl(String url, Context context) {
        setStringValue(REGISTER_URL, url, context);
    }

    /**
     * Per the SharedPreferences.Editor contract, a null value removes the key, so a later read
     * returns the caller's default.
     */
    public static void setStringValue(String key, String value, Context context) {
        if (context == null)
            return;

        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context);
        if (sharedPreferencesEditor != null) {
            sharedPreferencesEditor.putString(key, value);
            // commit writes synchronously on the calling thread, so the next read on any thread
            // sees the new value.
            sharedPreferencesEditor.commit();
        }
    }

    /**
     * On a null context this returns null rather than defaultValue, unlike getBooleanValue, which
     * returns its default.
     */
    public static String getStringValue(String key, String defaultValue, Context context) {
        if (context == null)
            return null;

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null)
            return sharedPreferences.getString(key, defaultValue);
        return null;
    }

    public static void setBooleanValue(String key, boolean value, Context context) {
        if (context == null)
            return;

        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context);
        if (sharedPreferencesEditor != null) {
            sharedPreferencesEditor.putBoolean(key, value);
            sharedPreferencesEditor.commit();
        }
    }

    /**
     * Mirrors getStringValue, except every path that cannot read the file returns defaultValue.
     */
    public static boolean getBooleanValue(String key, boolean defaultValue, Context context) {
        if (context == null)
            return defaultValue;

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null)
            return sharedPreferences.getBoolean(key, defaultValue);
        return defaultValue;
    }

    /**
     * Lower level Data persistence
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if (context == null)
            return null;

        // MODE_PRIVATE limits the file to this app. Every key here shares the "obtavex-global" file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Each call opens a new Editor, so every setter call commits exactly one key on its own.
     */
    private static SharedPreferences.Editor getSharedPreferencesEditor(Context context) {
        if (context == null)
            return null;

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null)
            return sharedPreferences.edit();
        return null;
    }
}
