package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.G_2;
import app.api.mapping.CategoryRepository;
import app.database.DaoQueryCallable;
import app.database.dao.CategoryDao;
import app.home.ChangeObserver;
import app.playback.AppLifecycleObserver;
import app.playback.QueueViewModel;
import app.playback.UserManager;
import com.google.firebase.messaging.j_2;

/**
 * Combines the queue, category rows and current user into live data, and also follows the menus of
 * the lifecycle observer.
 */
public final class HomeViewModel2 extends BaseViewModel {
    public final AppLifecycleObserver lifecycleObserver;
    public final G_2 playlistsLiveData;
    public final G_2 loadingLiveData;
    public final G_2 sortedLiveData;
    public final G_2 playlistLiveData;
    public final G_2 categoriesLiveData;
    public final G_2 userLiveData;
    public final Application application;
    public final ChangeObserver lifecycleCallback;
    public boolean firstLoad;
    public boolean refreshing;

    public HomeViewModel2(QueueViewModel playlistManager, CategoryRepository contentRepository, UserManager userManager, AppLifecycleObserver appLifecycleObserver, Application application) {
        super();
        j_2.o(playlistManager, "playlistManager");
        j_2.o(contentRepository, "contentRepository");
        j_2.o(userManager, "userManager");
        j_2.o(appLifecycleObserver, "appLifecycleObserver");
        this.lifecycleObserver = appLifecycleObserver;
        this.application = application;
        this.playlistsLiveData = new G_2();
        this.loadingLiveData = new G_2();
        this.sortedLiveData = new G_2();
        this.playlistLiveData = new G_2();
        this.categoriesLiveData = new G_2();
        new G_2();
        this.userLiveData = new G_2();

        this.lifecycleCallback = new ChangeObserver(this, 5);

        G_2 liveData = appLifecycleObserver.menusLiveData;
        // The same callback instance is removed in j(). A different instance there would leave
        // this observer attached after clearing.
        liveData.f(this.lifecycleCallback);

        StreamFunctions queueMapper = StreamFunctions.queueList;
        G7.c_2 queueItems = playlistManager.queueItems;
        // getClass() throws on null, so it acts as a null check before queueItems is used.
        queueItems.getClass();
        T7.d_2 queueSource = new c8.X_2(queueItems, queueMapper, 2);
        T7.k_2 scheduler = k8.e_2.c;

        T7.d_2 mapper = queueSource.g(scheduler).i().l(scheduler).g(S7.c_2.a());

        CategoryDao categoryDao = contentRepository.categoryDao;
        categoryDao.getClass();
        // The query takes zero bound arguments. The tables array below names only "category" for
        // S1.d_2.a.
        Q1.z_2 query = Q1.z_2.a(0, "SELECT * FROM category");
        String[] tables = {"category"};
        DaoQueryCallable callable = new DaoQueryCallable(6, categoryDao, query);
        T7.d_2 categoriesStream = S1.d_2.a(categoryDao.database, tables, callable).i().l(scheduler).g(S7.c_2.a());

        T7.d_2 userStream = userManager.currentUser.i().l(scheduler).g(S7.c_2.a());

        // Each stream feeds the ContentListHandler branch that matches its data: 1 for the queue,
        // 2 for categories, 0 for the user.
        addDisposable(j_2.v0(mapper,
                ErrorHandlers.queueList, CompletionHandlers.queueList,
                new ContentListHandler(this, 1)));
        addDisposable(j_2.v0(categoriesStream,
                ErrorHandlers.categories, CompletionHandlers.categories,
                new ContentListHandler(this, 2)));
        addDisposable(j_2.v0(userStream,
                ErrorHandlers.user, CompletionHandlers.user,
                new ContentListHandler(this, 0)));
    }

    @Override
    public final void j() {
        // The menus observer is removed first, then super.j() disposes the three subscriptions
        // added in the constructor.
        this.lifecycleObserver.menusLiveData.j(this.lifecycleCallback);
        super.j();
    }
}
