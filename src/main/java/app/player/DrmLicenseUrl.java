package app.player;

import android.content.Context;

import app.api.mapping.StartConfigHost;

/**
 * The setting that says where Widevine licences are asked for (OfflineLicenseManager when a download
 * is prepared, MediaPlayerViewModel's DRM session manager when it plays). The system property
 * zenvarix.drmLicenseUrl wins; else the licence path /wv on the start-config host (StartConfigHost),
 * where the backend stand-in's licence server answers.
 */
public final class DrmLicenseUrl {
    public static final String PROPERTY = "zenvarix.drmLicenseUrl";

    private DrmLicenseUrl() {
    }

    public static String get(Context context) {
        String url = System.getProperty(PROPERTY);
        if (url != null && !url.isEmpty()) return url;
        return "https://" + StartConfigHost.get(context) + "/wv";
    }
}
