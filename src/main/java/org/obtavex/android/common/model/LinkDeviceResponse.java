/*
 * Gson model of a device-link reply: the JSON key tokens fills auth, and toString prints that Auth
 * after a tag.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkDeviceResponse {
    @SerializedName("tokens")
    @Expose
    private Auth auth;

    /**
     * @return The auth tokens
     */
    public Auth getAuth() {
        return auth;
    }

    @Override
    public String toString() {
        return "[LinkDeviceResponse] " + getAuth();
    }
}
