package app.api.mapping;

import app.database.dao.CategoryDao;
import app.playback.AppSettings;
import app.service.ApiService;

/**
 * Bundles the API service, settings and the local category DAO. All three are required when
 * constructed.
 */
public final class CategoryRepository {
    public final CategoryDao categories;
    public final ApiService service;
    public final AppSettings settings;

    public CategoryRepository(ApiService service, AppSettings settings, CategoryDao categoryDao) {
        com.google.firebase.messaging.j_2.o(service, "service");
        com.google.firebase.messaging.j_2.o(settings, "settings");
        com.google.firebase.messaging.j_2.o(categoryDao, "categoryDao");
        this.service = service;
        this.settings = settings;
        this.categories = categoryDao;
    }
}
