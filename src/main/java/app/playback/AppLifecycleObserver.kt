/*
 * Drives app start-up and refreshes from process lifecycle events. Each ON_START pushes
 * appOpenedSignal. Its result either applies the start config and fans out to the other signals,
 * or falls back to cached nav data. Six Rx pipelines, built once in init, each map a signal
 * through an ApiCallSupplier index on an io thread. Each hands the ResultWrapper to an
 * ObserverCallback kind or to a coroutine on externalScope. Results reach the UI as LiveData
 * posted from background threads. All pipelines share one CompositeDisposable, so they stop
 * reacting after ON_DESTROY.
 */
package app.playback

import android.app.Application
import androidx.lifecycle.MutableLiveData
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
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.logging.AppLogger
import io.reactivex.rxjava3.schedulers.Schedulers
import com.facebook.imagepipeline.producers.n_2
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.subjects.PublishSubject
import com.facebook.imagepipeline.core.ImagePipelineFactory
import org.zenvarix.ZenvaRixApp
import org.zenvarix.model.Menu
import org.zenvarix.model.Nav

class AppLifecycleObserver(
    internal val startRepository: SettingsRepository,
    internal val viewRepository: ContentRepository,
    internal val clientRepository: DownloadRepository,
    internal val contentRepository: CategoryRepository,
    internal val accountRepository: UserRepository,
    val mediaRepository: DownloadManager,
    val settings: AppSettings,
    private val favoritesManager: FavoritesViewModel,
    private val ratingsManager: ContentRatingsViewModel,
    private val playlistManager: QueueViewModel,
    val liveManager: LiveStreamManager,
    private val playHistoryManager: PlaybackViewModel,
    private val userManager: UserManager,
    val app: Application,
    private val memoryManager: MemoryManager,
    private val externalScope: CoroutineScope
) : LifecycleObserver {

    /**
     * Set with postValue, since writers run on io and coroutine threads. It receives a failed nav
     * result's error message (or the fixed fallback text) and NavOpenCoroutine's offline message.
     */
    val errorLiveData = MutableLiveData<String?>()
    /**
     * Holds the first entry of Nav.menus from a successful nav result, or null when menus is null
     * or empty.
     */
    val menusLiveData = MutableLiveData<List<Menu>?>()
    /** True once the client settings of a start are stored (SaveSettingsCoroutine). */
    val settingsSaved = MutableLiveData<Boolean>()

    /**
     * Private, so only handleAppOpened can start the app-open pipeline.
     */
    private val appOpenedSignal = PublishSubject.create<Boolean>()
    /**
     * This signal and the next two are pushed together by SettingsLoadCoroutine after the start
     * config is applied.
     */
    val liveRefreshSignal = PublishSubject.create<Boolean>()
    val contentSignal = PublishSubject.create<Boolean>()
    val settingsSignal = PublishSubject.create<Boolean>()
    val mediaSignal = PublishSubject.create<Boolean>()
    /**
     * Carries a String rather than a flag, and switchMap passes that value to ApiCallSupplier
     * index 3.
     */
    val accountSignal = PublishSubject.create<String>()

    /**
     * Holds all six subscriptions made in init, and onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    /** The names ObserverCallback and StoreCategoriesCoroutine use for the scope and the category store. */
    internal val scope: CoroutineScope get() = externalScope
    internal val categoryRepository: CategoryRepository get() = contentRepository

    /** The nav result (ObserverCallback kind 2). */
    internal fun handleResult(result: ResultWrapper) = onNavResult(result)

    /** The start config is up (ObserverCallback kind 4): apply it and fan out, as onSetupResult does. */
    internal fun onStartSucceeded(result: ResultWrapper) = onSetupResult(result)

    /**
     * Every pipeline uses switchMap, so a new emission drops the call still in flight, and only
     * the latest request's result is delivered.
     */
    init {
        // App-open pipeline: each emission on appOpenedSignal runs ApiCallSupplier index 2 and
        // passes the result to onSetupResult. It subscribes here, not on an io thread, so an ON_START
        // that comes at once (the observer is added to a started process) is not lost.
        disposables += appOpenedSignal
            .observeOn(Schedulers.io())
            .switchMap(ApiCallSupplier(this, 2))
            .hide().subscribeBy(
                ErrorReporterLambda.SETUP_LIFE, LogStep.SETUP_LIFE,
                { result: ResultWrapper ->
                    ObserverCallback(this, 4)(result)
                }
        )

        // Unlike the app-open pipeline, this one and the later ones also subscribe on io. The path
        // is liveRefreshSignal, then ApiCallSupplier 4, then ObserverCallback kind 5.
        disposables += liveRefreshSignal
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .switchMap(ApiCallSupplier(this, 4))
            .hide().subscribeBy(
                ErrorReporterLambda.SETUP_SETTINGS_RELOAD, LogStep.SETUP_SETTINGS_ALT,
                { result: ResultWrapper ->
                    ObserverCallback(this, 5)(result)
                }
        )

        // The path is contentSignal, then ApiCallSupplier 5, then ObserverCallback kind 0.
        disposables += contentSignal
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .switchMap(ApiCallSupplier(this, 5))
            .hide().subscribeBy(
                ErrorReporterLambda.SETUP_SETTINGS, LogStep.SETUP_SETTINGS,
                { result: ResultWrapper ->
                    ObserverCallback(this, 0)(result)
                }
        )

        // The path is settingsSignal, then ApiCallSupplier 0, then onLocation, which is
        // ObserverCallback kind 1.
        disposables += settingsSignal
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .switchMap(ApiCallSupplier(this, 0))
            .hide().subscribeBy(
                ErrorReporterLambda.SETUP_LOCATION, LogStep.SETUP_LOCATION,
                { result: ResultWrapper ->
                    this.onLocation(result)
                }
        )

        // The path is mediaSignal, then ApiCallSupplier 1, then onMediaResult, which is
        // ObserverCallback kind 2.
        disposables += mediaSignal
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .switchMap(ApiCallSupplier(this, 1))
            .hide().subscribeBy(
                ErrorReporterLambda.SETUP_NAVIGATION, LogStep.SETUP_NAVIGATION,
                { result: ResultWrapper ->
                    this.onMediaResult(result)
                }
        )

        // The path is accountSignal, then ApiCallSupplier 3, then onAccountResult, which is
        // ObserverCallback kind 3.
        disposables += accountSignal
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .switchMap(ApiCallSupplier(this, 3))
            .hide().subscribeBy(
                ErrorReporterLambda.SETUP_REFRESH_AUTH, LogStep.SETUP_REFRESH_AUTH,
                { result: ResultWrapper ->
                    this.onAccountResult(result)
                }
        )
    }

    /**
     * On success, SettingsLoadCoroutine applies the StartConfig and then fires the settings, live,
     * schedule and content signals. On failure, NavOpenCoroutine runs, and it acts only when
     * n_2.x(app) is false.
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
        ObserverCallback(this, 1)(result)
    }

    private fun onMediaResult(result: ResultWrapper) {
        ObserverCallback(this, 2)(result)
    }

    private fun onAccountResult(result: ResultWrapper) {
        ObserverCallback(this, 3)(result)
    }

    internal fun onNavResult(result: ResultWrapper) {
        AppLogger.getInstance().log("AppLifecycleObserver.onNav: " + result.success)
        // result.data is cast to Nav only on success, so a failed result never touches data.
        if (!result.success) errorLiveData.postValue(result.error?.message ?: "Failed to get Nav")
        else {
            // Saving runs concurrently on externalScope, and the menu post below does not wait for
            // it.
            externalScope.launch { SaveRequestCoroutine(this@AppLifecycleObserver, result).run() }
            this.menusLiveData.postValue((result.data as Nav).menus?.firstOrNull())
        }
    }

    /**
     * Only a false onCreated emits. onMoveToForeground always passes false, so every ON_START
     * starts the app-open pipeline.
     */
    fun handleAppOpened(onCreated: Boolean) {
        println("[SETUP] handleAppOpened: created = $onCreated")
        AppLogger.getInstance().log("AppLifecycleObserver.handleAppOpened: onCreated: "+onCreated+", isNetworkConnected: "+n_2.x(app))

        if (!onCreated) {
            app as ZenvaRixApp
            appOpenedSignal.onNext(true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // After this the signals still accept onNext, but no pipeline reacts to them.
        disposables.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // Clear the image memory and disk caches before checking memory
        ImagePipelineFactory.getInstance().imagePipeline.clearCaches()
        // With true, checkMemory publishes OnAppBackgrounded only when available heap is under 20%
        // of the max heap. For example, a 512 MB max with 420 MB committed and 20 MB free gives
        // 112 MB available. That is above 102.4 MB, so only lowMemoryFlow is updated.
        memoryManager.checkMemory(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        handleAppOpened(false)
    }

    /**
     * Re-triggers the favorites, ratings, queue and playback-history loads. History is pushed only
     * when currentMediaId is non-null.
     */
    fun resetUserData() {
        favoritesManager.refreshSubject.onNext(true)
        ratingsManager.ratingRequests.onNext(true)
        playlistManager.loadTrigger.onNext(true)
        playHistoryManager.currentMediaId?.let { playHistoryManager.historyIds.onNext(it) }
    }
}
