package app.api.mapping;

import android.app.Application;

import app.playback.AppSettings;
import app.obtavex.ByuApiService;

/**
 * Holds the API service, settings and application for settings requests. Service and settings are
 * required.
 */
public final class SettingsRepository {
    public final Application application;
    public final ByuApiService service;
    public final AppSettings settings;

    public SettingsRepository(ByuApiService service, AppSettings settings, Application application) {
        com.google.firebase.messaging.j_2.o(service, "service");
        com.google.firebase.messaging.j_2.o(settings, "settings");
        this.service = service;
        this.settings = settings;
        this.application = application;
    }
}
