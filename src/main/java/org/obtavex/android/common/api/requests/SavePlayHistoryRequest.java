/*
 * Stores an EpisodePlayHistory in the field history, fixed at construction, as a request body.
 */
package org.obtavex.android.common.api.requests;

import org.obtavex.android.common.model.EpisodePlayHistory;

public class SavePlayHistoryRequest {
    final EpisodePlayHistory history;

    public SavePlayHistoryRequest(EpisodePlayHistory episodePlayHistory) {
        this.history = episodePlayHistory;
    }
}
