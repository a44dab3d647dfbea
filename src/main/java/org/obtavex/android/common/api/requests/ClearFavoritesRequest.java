/*
 * Holds one type string, fixed at construction, as a request body.
 */
package org.obtavex.android.common.api.requests;

public class ClearFavoritesRequest {
    final String type;

    public ClearFavoritesRequest(String type) {
        this.type = type;
    }
}
