package app.api.mapping;

import android.app.Application;

import app.playback.AppSettings;
import app.obtavex.ByuApiService;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the API service, settings and application for settings requests. Service and settings are
 * required.
 */
public final class SettingsRepository {
    public final Application application;
    public final ByuApiService service;
    public final AppSettings settings;

    public SettingsRepository(ByuApiService service, AppSettings settings, Application application) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.service = service;
        this.settings = settings;
        this.application = application;
    }

    /**
     * The start config names the API hosts; a failure becomes a failed ResultWrapper (kind 19).
     * The path is this build's choice: the decompiled code kept no URL for this call. Its host is
     * the start-config setting (StartConfigHost), not a stored base URL.
     */
    public final Observable getStartConfig() {
        String url = "https://" + StartConfigHost.get(this.application) + "/v1/public/start-config";
        return this.service.getStartConfig(url).map(ResponseMapper.Companion.getConfigMapper())
                .onErrorResumeNext(ResultMapper.singleError);
    }

    /**
     * The viewer's location code as plain text (path chosen by this build, as above).
     */
    public final Observable getLocation() {
        String url = "https://" + this.settings.getApiClientsBaseUrl() + "/v1/public/location";
        return this.service.getText(url).map(ResponseMapper.Companion.getLocationMapper())
                .onErrorReturn(ResponseMapper.Companion.getLocaleErrorMapper());
    }
}
