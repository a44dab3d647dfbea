/*
 * Holds one content id, fixed at construction, as a request body.
 */
package org.obtavex.android.common.api.requests;

public class FavoriteContentRequest {
    final String contentId;

    public FavoriteContentRequest(String contentId) {
        this.contentId = contentId;
    }
}
