package app.playback

import android.app.Application
import androidx.lifecycle.G_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.api.mapping.CategoryRepository
import app.api.mapping.ContentRepository
import app.api.mapping.DownloadManager
import app.api.mapping.DownloadRepository
import app.api.mapping.ResultWrapper
import app.api.mapping.SettingsRepository
import app.api.mapping.UserRepository
import app.disposables.DisposableBag
import app.logging.AppLogger
import app.services.SchedulerHolder
import com.facebook.imagepipeline.producers.n_2
import com.google.firebase.messaging.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.rx.b_2
import org.zenvarix.ZenvaRixApp
import org.zenvarix.model.Menu
import org.zenvarix.model.Nav

/**
 * Each signal below feeds its own pipeline built in init, mapped through ApiCallSupplier with a
 * distinct index from 0 to 5, and each result goes to one handler.
 */
class AppLifecycleObserver(
    private val startRepository: SettingsRepository,
    private val viewRepository: ContentRepository,
    private val clientRepository: DownloadRepository,
    private val contentRepository: CategoryRepository,
    private val accountRepository: UserRepository,
    val mediaRepository: DownloadManager,
    val settings: AppSettings,
    private val favoritesManager: FavoritesManager,
    private val ratingsManager: RatingsManager,
    private val playlistManager: PlaylistManager,
    val liveManager: LiveStreamManager,
    private val playHistoryManager: PlayHistoryManager,
    private val userManager: UserManager,
    val app: Application,
    private val memoryManager: MemoryManager,
    private val externalScope: CoroutineScope
) : LifecycleObserver {

    val errorLiveData = G_2<String?>()
    val menusLiveData = G_2<List<Menu>?>()

    private val appOpenedSignal = b_2<Boolean>()
    val liveRefreshSignal = b_2<Boolean>()
    val contentSignal = b_2<Boolean>()
    val settingsSignal = b_2<Boolean>()
    val mediaSignal = b_2<Boolean>()
    val accountSignal = b_2<Boolean>()

    /**
     * Holds every pipeline subscription made in init; onDestroy disposes them together.
     */
    private val disposables = DisposableBag(0)

    init {
        // App-open pipeline: each emission on appOpenedSignal runs ApiCallSupplier index 2 and
        // passes the result to onSetupResult.
        j_2.e0(disposables, j_2.v0(appOpenedSignal
            .g(SchedulerHolder.thirdScheduler)
            .l(SchedulerHolder.thirdScheduler)
            .m(ApiCallSupplier(this, 2))
            .i(),
                ErrorReporterLambda.SETUP_LIFE, LogStep.SETUP_LIFE,
                { result: ResultWrapper ->
                    onSetupResult(result)
                }
        ))

        // Results here take the same onNavResult path that NavOpenCoroutine uses for the cached
        // nav.
        j_2.e0(disposables, j_2.v0(liveRefreshSignal
            .g(SchedulerHolder.thirdScheduler)
            .l(SchedulerHolder.thirdScheduler)
            .m(ApiCallSupplier(this, 4))
            .i(),
                ErrorReporterLambda.SETUP_SETTINGS_RELOAD, LogStep.SETUP_SETTINGS_ALT,
                { result: ResultWrapper ->
                    this.onNavResult(result)
                }
        ))

        j_2.e0(disposables, j_2.v0(contentSignal
            .g(SchedulerHolder.thirdScheduler)
            .l(SchedulerHolder.thirdScheduler)
            .m(ApiCallSupplier(this, 5))
            .i(),
                ErrorReporterLambda.SETUP_SETTINGS, LogStep.SETUP_SETTINGS,
                { result: ResultWrapper ->
                    this.onSettingsResult(result)
                }
        ))

        j_2.e0(disposables, j_2.v0(settingsSignal
            .g(SchedulerHolder.thirdScheduler)
            .l(SchedulerHolder.thirdScheduler)
            .m(ApiCallSupplier(this, 0))
            .i(),
                ErrorReporterLambda.SETUP_LOCATION, LogStep.SETUP_LOCATION,
                { result: ResultWrapper ->
                    this.onLocation(result)
                }
        ))

        j_2.e0(disposables, j_2.v0(mediaSignal
            .g(SchedulerHolder.thirdScheduler)
            .l(SchedulerHolder.thirdScheduler)
            .m(ApiCallSupplier(this, 1))
            .i(),
                ErrorReporterLambda.SETUP_NAVIGATION, LogStep.SETUP_NAVIGATION,
                { result: ResultWrapper ->
                    this.onMediaResult(result)
                }
        ))

        j_2.e0(disposables, j_2.v0(accountSignal
            .g(SchedulerHolder.thirdScheduler)
            .l(SchedulerHolder.thirdScheduler)
            .m(ApiCallSupplier(this, 3))
            .i(),
                ErrorReporterLambda.SETUP_REFRESH_AUTH, LogStep.SETUP_REFRESH_AUTH,
                { result: ResultWrapper ->
                    this.onAccountResult(result)
                }
        ))
    }

    /**
     * A failed setup result falls back to NavOpenCoroutine, which may rebuild the nav from cached
     * data.
     */
    private fun onSetupResult(result: ResultWrapper) {
        if (result.success) {
            externalScope.launch { SettingsLoadCoroutine(this@AppLifecycleObserver, result) }
        } else {
            externalScope.launch { NavOpenCoroutine(this@AppLifecycleObserver) }
        }
    }

    private fun onSettingsResult(result: ResultWrapper) {
        externalScope.launch { SettingsLoadCoroutine(this@AppLifecycleObserver, result) }
    }

    private fun onLocation(result: ResultWrapper) {
    }

    private fun onMediaResult(result: ResultWrapper) {
    }

    private fun onAccountResult(result: ResultWrapper) {
    }

    /**
     * Internal so NavOpenCoroutine can post a cached result. A failure becomes an error message,
     * with fallback text when the error carries none.
     */
    internal fun onNavResult(result: ResultWrapper) {
        AppLogger.getInstance().log("AppLifecycleObserver.onNav: " + result.success)
        if (!result.success) errorLiveData.i(result.error?.message ?: "Failed to get Nav")
        else {
            // The save is launched in externalScope, so menus are published without waiting for it
            // to finish.
            externalScope.launch { SaveRequestCoroutine(this@AppLifecycleObserver, result) }
            // Publishes only the first entry of menus, or null when menus is null or empty.
            this.menusLiveData.i((result.data as Nav).menus?.firstOrNull())
        }
    }

    /**
     * Only a call with onCreated false emits on appOpenedSignal. onMoveToForeground always passes
     * false, so every ON_START starts the setup pipeline.
     */
    fun handleAppOpened(onCreated: Boolean) {
        println("[SETUP] handleAppOpened: created = $onCreated")
        AppLogger.getInstance().log("AppLifecycleObserver.handleAppOpened: onCreated: "+onCreated+", isNetworkConnected: "+n_2.x(app))

        if (!onCreated) {
            // The cast fails with ClassCastException unless app is the imported application
            // subclass.
            app as ZenvaRixApp
            appOpenedSignal.h(true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // Clear the image memory and disk caches before checking memory
        val factory = C3.j_2.t
        D0.d_2.f(factory, "ImagePipelineFactory was not initialized!")
        val ifx = factory.e()
        val predicate = d3.a_2(ifx, 5)
        ifx.d.c(predicate)
        ifx.e.c(predicate)
        ifx.f.b()
        ifx.g.b()
        // Passes true because ON_STOP means the app is going to the background.
        memoryManager.checkMemory(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        handleAppOpened(false)
    }

    /**
     * Only asks each user-data manager to refresh; nothing is cleared here directly.
     */
    fun resetUserData() {
        favoritesManager.refreshSignal.h(true)
        ratingsManager.refreshSignal.h(true)
        playlistManager.refreshSignal.h(true)
        playHistoryManager.refreshSignal.h(true)
    }
}
