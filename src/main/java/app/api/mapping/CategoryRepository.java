package app.api.mapping;

import app.database.dao.MediaDownloadDao;
import app.playback.AppSettings;
import app.obtavex.ByuApiService;
import io.reactivex.rxjava3.core.Observable;

/**
 * Bundles the API service, settings and the local category DAO. All three are required when
 * constructed.
 */
public final class CategoryRepository {
    public final MediaDownloadDao categories;
    public final ByuApiService service;
    public final AppSettings settings;

    public CategoryRepository(ByuApiService service, AppSettings settings, MediaDownloadDao categoryDao) {
        com.google.firebase.messaging.j_2.o(service, "service");
        com.google.firebase.messaging.j_2.o(settings, "settings");
        com.google.firebase.messaging.j_2.o(categoryDao, "categoryDao");
        this.service = service;
        this.settings = settings;
        this.categories = categoryDao;
    }

    /**
     * The content categories (only the list is wrapped). The path is this build's choice: the
     * decompiled code kept no URL for this call.
     */
    public final Observable getCategories() {
        String url = "https://" + this.settings.getApiViewsBaseUrl() + "/v1/public/categories";
        return this.service.getCategories(url).map(ResultMapper.categoriesSuccess).onErrorReturn(ResultMapper.categoriesError);
    }
}
