package app.api.mapping;

import app.playback.AppSettings;
import app.service.ApiService;

/**
 * Holds the API service and settings for search. Both are required.
 */
public final class SearchRepository {
    public final ApiService service;
    public final AppSettings settings;

    public SearchRepository(ApiService service, AppSettings settings) {
        com.google.firebase.messaging.j_2.o(service, "service");
        com.google.firebase.messaging.j_2.o(settings, "settings");
        this.service = service;
        this.settings = settings;
    }
}
