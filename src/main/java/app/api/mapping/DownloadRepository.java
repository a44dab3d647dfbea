package app.api.mapping;

import app.playback.AppSettings;
import app.obtavex.ByuApiService;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the API service and settings used for downloads. Both are required at construction.
 */
public final class DownloadRepository {
    public final ByuApiService service;
    public final AppSettings settings;

    public DownloadRepository(ByuApiService service, AppSettings settings) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.service = service;
        this.settings = settings;
    }

    /**
     * The client settings (media settings, links). The path is this build's choice: the
     * decompiled code kept no URL for this call.
     */
    public final Observable getSettings() {
        String url = "https://" + this.settings.getApiClientsBaseUrl() + "/v1/public/settings";
        return this.service.getSettings(url).map(ResultMapper.settingsSuccess).onErrorReturn(ResultMapper.settingsError);
    }
}
