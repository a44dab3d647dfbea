/*
 * Models app metadata that Gson reads from JSON: app and API versions, the home page, a down flag
 * with its message, and whether login is required for live and on-demand playback. Every getter
 * maps a missing field to "" or false, so callers never get null.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppMeta {
    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    @Expose
    @SerializedName("apiVersion")
    private String apiVersion;

    @Expose
    @SerializedName("homePage")
    private String homePage;

    @Expose
    @SerializedName("isDown")
    private Boolean isDown;

    @Expose
    @SerializedName("downMessage")
    private String downMessage;

    /**
     * The Java name differs from the JSON key requireLoginLivestream. The SerializedName
     * annotation keeps the two linked.
     */
    @Expose
    @SerializedName("requireLoginLivestream")
    private Boolean requireLoginLive;

    @Expose
    @SerializedName("requireLoginVOD")
    private Boolean requireLoginVOD;

    public String getAppVersion() {
        if (appVersion == null)
            return "";
        return appVersion;
    }

    public String getApiVersion() {
        if (apiVersion == null)
            return "";
        return apiVersion;
    }

    public String getHomePage() {
        if (homePage == null)
            return "";
        return homePage;
    }

    /**
     * Returns a Boolean that is never null, so unboxing it in a condition cannot throw.
     */
    public Boolean getIsDown() {
        if (isDown == null)
            return false;
        return isDown;
    }

    public String getDownMessage() {
        if (downMessage == null)
            return "";
        return downMessage;
    }

    public Boolean getRequireLoginLive() {
        if (requireLoginLive == null)
            return false;
        return requireLoginLive;
    }

    public Boolean getRequireLoginVOD() {
        if (requireLoginVOD == null)
            return false;
        return requireLoginVOD;
    }
}
