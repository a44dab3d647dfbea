/*
 * Gathers fixed values shared across the app: refresh-token lifetime, API channel and refresh
 * paths, site and registration URLs, page ids and DRM license server URLs.
 */
package org.obtavex.android.common.app;

public class Constants {
    public static final String REFRESH_TOKEN_TTL_SECONDS = "7776000"; //90 days
    public static final String API_DEFAULT_CHANNEL = "obtavex";
    public static final String REFRESH_TOKENS_DEVICE_URL_PATH = "devices/refresh-tokens";
    public static final String REFRESH_TOKENS_URL_PATH = "users/refresh-tokens";

    public static final String SITE_URL = "https://www.streaming.example";
    /**
     * AppSettings.getRegistrationUrl returns this until another URL has been saved.
     */
    public static final String DEFAULT_REGISTRATION_URL = "https://streaming.example/register";

    public static final String PAGE_ID_LIVE = "5cf28e76-b417-4c4f-89e5-034a6d6dfbf1";
    public static final String PAGE_ID_FAVORITES = "a7e7fad9-816c-4070-b4d0-76ae06f5d280";
    public static final String PAGE_ID_SEARCH = "75af9608-cb23-4d42-b6ba-efbd1b7d7701";
    public static final String PAGE_ID_SETTINGS = "fb0a03b9-46f4-4f13-94e3-4969a87d4421";

    public static final String DRM_WIDEVINE_LICENSE_URL = "https://content.uplynk.com/wv";
    public static final String DRM_PLAYREADY_LICENSE_URL = "https://content.uplynk.com/pr";
}
