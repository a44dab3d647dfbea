package app.api.mapping;

import app.database.dao.MediaDownloadDao;
import app.playback.AppSettings;
import app.obtavex.ByuApiService;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Observable;
import java.util.List;
import org.zenvarix.model.Category;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bundles the API service, settings and the local category DAO. All three are required when
 * constructed.
 */
public final class CategoryRepository {
    public final MediaDownloadDao categories;
    public final ByuApiService service;
    public final AppSettings settings;

    public CategoryRepository(ByuApiService service, AppSettings settings, MediaDownloadDao categoryDao) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(categoryDao, "categoryDao");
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

    /** Empties the Category table (off the main thread, as Room requires). */
    public final void clearCategories() {
        SupportSQLiteStatement statement = this.categories.deleteAllAdapter.acquire();
        this.categories.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.categories.database.setTransactionSuccessful();
        } finally {
            this.categories.database.endTransaction();
            this.categories.deleteAllAdapter.release(statement);
        }
    }

    /** Stores the categories, replacing rows with the same id. */
    public final void storeCategories(List<Category> list) {
        this.categories.database.beginTransaction();
        try {
            this.categories.insertAdapter.insert(list);
            this.categories.database.setTransactionSuccessful();
        } finally {
            this.categories.database.endTransaction();
        }
    }
}
