/*
 * Holds the API service and the settings, each checked for null so that a null argument throws at
 * construction; no requests are defined on it.
 */
package app.api.mapping;

import app.playback.AppSettings;
import app.obtavex.ByuApiService;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRepository {
    public final ByuApiService service;
    public final AppSettings settings;

    public SearchRepository(ByuApiService service, AppSettings settings) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.service = service;
        this.settings = settings;
    }
}
