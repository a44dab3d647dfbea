package org.obtavex.android.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Tokens of the obtavex accounts API (missing from the first commit): the auth token sent as the
 * Authorization header and the refresh token that renews it (AppSettings.saveAuth stores both).
 */
public class Auth {
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("refreshToken")
    private String refreshToken;

    public Auth(String authToken, String refreshToken) {
        this.authToken = authToken;
        this.refreshToken = refreshToken;
    }

    public String getAuthToken() { return authToken; }

    public String getRefreshToken() { return refreshToken; }

    @Override
    public String toString() { return "[Auth] token " + (authToken == null ? "none" : "set"); }
}
