/*
 * Holds one refresh token, fixed at construction, as a request body.
 */
package org.obtavex.android.common.api.requests;

public class RenewTokensRequest {
    final String refreshToken;

    public RenewTokensRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
