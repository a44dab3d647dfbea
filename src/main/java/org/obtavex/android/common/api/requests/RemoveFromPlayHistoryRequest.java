/*
 * Holds one episode id, fixed at construction, as a request body.
 */
package org.obtavex.android.common.api.requests;

public class RemoveFromPlayHistoryRequest {
    final String episodeId;

    public RemoveFromPlayHistoryRequest(String episodeId) {
        this.episodeId = episodeId;
    }
}
