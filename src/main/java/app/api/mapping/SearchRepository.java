package app.api.mapping;

import app.playback.AppSettings;
import app.obtavex.ByuApiService;

/**
 * Holds the API service and settings for search. Both are required.
 */
public final class SearchRepository {
    public final ByuApiService service;
    public final AppSettings settings;

    public SearchRepository(ByuApiService service, AppSettings settings) {
        com.google.firebase.messaging.j_2.o(service, "service");
        com.google.firebase.messaging.j_2.o(settings, "settings");
        this.service = service;
        this.settings = settings;
    }
}
