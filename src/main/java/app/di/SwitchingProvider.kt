/*
 * Builds each object for the app's dependency graph on demand, choosing what to construct by the
 * integer id it was created with. Each branch of get requests its dependencies through other
 * providers held by the component, then passes them into a constructor, factory or builder. So one
 * request, such as the lifecycle observer under id 0, pulls in repositories, view models, the HTTP
 * stack and the database in turn. The network path runs from the interceptors into the OkHttp
 * client, then into Retrofit, then into the generated API service that the repositories share. The
 * class keeps no state beyond the component and id, and whether a result is reused depends on how
 * the component wraps these providers.
 */
package app.di

import app.api.mapping.CategoryRepository
import app.api.mapping.ContentRepository
import app.api.mapping.DownloadManager
import app.api.mapping.DownloadRepository
import app.api.mapping.SearchRepository
import app.api.mapping.SettingsRepository
import app.api.mapping.UserRepository
import app.cast.CastLauncher
import app.database.dao.MediaDownloadDao
import app.database.dao.MediaDownloadDaoImpl
import app.obtavex.ByuApiService
import app.obtavex.AuthHeaderInterceptor
import app.obtavex.EmptyBodyInterceptor
import app.playback.AnalyticsTracker
import app.playback.AppLifecycleObserver
import app.playback.AppSettings
import app.playback.ContentRatingsViewModel
import app.playback.FavoritesViewModel
import app.playback.LiveStreamManager
import app.playback.MemoryManager
import app.playback.OperationResult
import app.playback.PlaybackViewBinder
import app.playback.PlaybackViewModel
import app.playback.QueueViewModel
import app.playback.ShareViewModel
import app.playback.UserManager
import app.player.MediaPlayerViewModel
import app.player.PlayType
import app.player.VideoAnalyticsProvider
import androidx.room.Room
import com.google.gson.GsonBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.zenvarix.db.AppDatabase
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

// Creates the binding selected by id from the component's providers.
class SwitchingProvider<T>(
  val component: AppComponent,
  val id: Int
) : Provider<T> {
  /**
   * Because T is erased, the trailing casts are unchecked. A SwitchingProvider whose id does not
   * match its declared type fails only where the caller uses the result, with a
   * ClassCastException. An id outside 0 to 34 throws an AssertionError carrying the id.
   */
  override fun get(): T {
    when (id) {
      // Every collaborator is fetched before construction, so this branch also triggers each
      // branch those providers lead to. For example, through the memory manager it reaches both
      // the standard and the preview media player.
      0 -> {
        val l0 = component.settingsRepositoryProvider.get() as SettingsRepository
        val l1 = component.contentRepositoryProvider.get() as ContentRepository
        val l2 = component.downloadRepositoryProvider.get() as DownloadRepository
        val l3 = component.categoryRepositoryProvider.get() as CategoryRepository
        val l4 = component.userRepositoryProvider.get() as UserRepository
        val l5 = component.downloadManagerProvider.get() as DownloadManager
        val l6 = component.appSettingsProvider.get() as AppSettings
        val l7 = component.favoritesViewModelProvider.get() as FavoritesViewModel
        val l8 = component.contentRatingsViewModelProvider.get() as ContentRatingsViewModel
        val l9 = component.queueViewModelProvider.get() as QueueViewModel
        val l10 = component.liveStreamManagerProvider.get() as LiveStreamManager
        val l11 = component.playbackViewModelProvider.get() as PlaybackViewModel
        val l12 = component.userManagerProvider.get() as UserManager
        // The application object comes from Hilt's application context module rather than from a
        // provider field, so it is read directly from appModule.
        val l13 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        val l14 = component.memoryManagerProvider.get() as MemoryManager
        val l15 = component.applicationScopeProvider.get() as CoroutineScope
        return AppLifecycleObserver(l0, l1, l2, l3, l4, l5, l6, l7, l8, l9, l10, l11, l12,
            l13, l14, l15) as T
      }
      1 -> {
        val l0 = component.apiServiceProvider.get() as ByuApiService
        val l1 = component.appSettingsProvider.get() as AppSettings
        val l2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        return SettingsRepository(l0, l1, l2) as T
      }
      // The service needs the Retrofit instance from id 3, which needs the client from id 4. So
      // the first request for any repository builds the whole API HTTP stack.
      2 -> {
        val l0 = component.retrofitProvider.get() as Retrofit
        // Retrofit.create returns a proxy implementing ByuApiService; each method's annotations are
        // checked when that method is first called, not here.
        return l0.create(ByuApiService::class.java) as T
      }
      3 -> {
        val l0 = component.okHttpClientProvider.get() as OkHttpClient
        val l1 = "https://api.radio.example"
        // Date fields are read and written with a millisecond pattern ending in a numeric zone
        // offset, for example 2020-01-02T03:04:05.678+0000.
        val l2 = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
        val l3 = Retrofit.Builder()
        val l4 = l3.baseUrl(l1)
        val l5 = l4.addConverterFactory(GsonConverterFactory.create(l2))
        // Calls are subscribed on the io scheduler, so observables from ByuApiService need no
        // subscribeOn of their own.
        val l6 = l5.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        // Passing the client makes every API call go through the client from id 4, so its connect
        // timeout and interceptors apply to all of them.
        val l7 = l6.client(l0)
        return l7.build() as T
      }
      // Application interceptors run in the order added. The empty-body interceptor sees each
      // request first and each response last, the logger sits in the middle, and the auth
      // interceptor runs nearest the network.
      4 -> {
        val l0 = component.authHeaderInterceptorProvider.get() as AuthHeaderInterceptor
        val l1 = component.loggingInterceptorProvider.get() as HttpLoggingInterceptor
        val l2 = OkHttpClient.Builder()
        // Only the connect timeout is set, to 20 seconds; read and write timeouts stay at OkHttp's
        // defaults.
        val l3 = 20L
        val l4 = TimeUnit.SECONDS
        val l5 = l2.connectTimeout(l3, l4)
        val l6 = l5.addInterceptor(EmptyBodyInterceptor())
        val l7 = l6.addInterceptor(l1)
        val l8 = l7.addInterceptor(l0)
        return l8.build() as T
      }
      5 -> {
        val l0 = component.appSettingsProvider.get() as AppSettings
        val l1 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        return AuthHeaderInterceptor(l0, l1) as T
      }
      // AppSettings receives the Default-dispatcher scope from id 7, the same scope the lifecycle
      // observer and both media players get.
      6 -> {
        val l0 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        val l1 = component.applicationScopeProvider.get() as CoroutineScope
        return AppSettings(l0, l1) as T
      }
      // SupervisorJob lets one failed child coroutine end without cancelling its siblings or the
      // scope itself. Nothing here cancels the scope.
      7 -> {
        return CoroutineScope(SupervisorJob() + Dispatchers.Default) as T
      }
      8 -> {
        val l0 = HttpLoggingInterceptor()
        // BASIC logs only request and response lines with timing and body size, never headers or
        // bodies.
        l0.level = HttpLoggingInterceptor.Level.BASIC
        return l0 as T
      }
      9 -> {
        val l0 = component.apiServiceProvider.get() as ByuApiService
        val l1 = component.appSettingsProvider.get() as AppSettings
        val l2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        // ContentRepository gets the concrete MediaDownloadDaoImpl from its own provider, while
        // CategoryRepository under id 13 gets the MediaDownloadDao type from a separate one.
        val l3 = component.mediaDownloadDaoImplProvider.get() as MediaDownloadDaoImpl
        return ContentRepository(l0, l1, l2, l3) as T
      }
      10 -> {
        // The DAO is taken from the database built under id 11, so it works on that Room instance.
        val l0 = component.appDatabaseProvider.get() as AppDatabase
        return l0.mediaDownloadDao() as T
      }
      11 -> {
        val l0 = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
        // Building does not open the file. On first access, a schema upgrade with no matching path
        // among the two migrations makes Room throw rather than open.
        val l1 = Room.databaseBuilder(l0, AppDatabase::class.java, "zenvarix")
            .addMigrations(AppDatabase.migration1, AppDatabase.migration2)
            .build()
        return l1 as T
      }
      12 -> {
        val l0 = component.apiServiceProvider.get() as ByuApiService
        val l1 = component.appSettingsProvider.get() as AppSettings
        return DownloadRepository(l0, l1) as T
      }
      13 -> {
        val l0 = component.apiServiceProvider.get() as ByuApiService
        val l1 = component.appSettingsProvider.get() as AppSettings
        val l2 = component.mediaDownloadDaoProvider.get() as MediaDownloadDao
        return CategoryRepository(l0, l1, l2) as T
      }
      14 -> {
        val l0 = component.appDatabaseProvider.get() as AppDatabase
        return l0.categoryDao() as T
      }
      15 -> {
        val l0 = component.apiServiceProvider.get() as ByuApiService
        val l1 = component.appSettingsProvider.get() as AppSettings
        val l2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        return UserRepository(l0, l1, l2) as T
      }
      16 -> {
        val l0 = component.apiServiceProvider.get() as ByuApiService
        val l1 = component.appSettingsProvider.get() as AppSettings
        val l2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        val l3 = component.mediaDownloadDaoImplProvider.get() as MediaDownloadDaoImpl
        val l4 = component.analyticsTrackerProvider.get() as AnalyticsTracker
        return DownloadManager(l0, l1, l2, l3, l4) as T
      }
      17 -> {
        val l0 = component.appSettingsProvider.get() as AppSettings
        // OperationResult under id 18 has a no-argument constructor. Both this tracker and the
        // video analytics provider under id 26 request one, and they share an instance only if the
        // component scopes that provider.
        val l1 = component.operationResultProvider.get() as OperationResult
        val l2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        return AnalyticsTracker(l0, l1, l2) as T
      }
      18 -> {
        return OperationResult() as T
      }
      19 -> {
        val l0 = component.searchRepositoryProvider.get() as SearchRepository
        val l1 = component.analyticsTrackerProvider.get() as AnalyticsTracker
        val l2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        return FavoritesViewModel(l0, l1, l2) as T
      }
      20 -> {
        val l0 = component.apiServiceProvider.get() as ByuApiService
        val l1 = component.appSettingsProvider.get() as AppSettings
        return SearchRepository(l0, l1) as T
      }
      21 -> {
        val l0 = component.searchRepositoryProvider.get() as SearchRepository
        val l1 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        return ContentRatingsViewModel(l0, l1) as T
      }
      22 -> {
        val l0 = component.searchRepositoryProvider.get() as SearchRepository
        val l1 = component.contentRepositoryProvider.get() as ContentRepository
        val l2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        // The queue view model is tied to the standard player from id 23, not the preview player
        // from id 31.
        val l3 = component.mediaPlayerViewModelProvider.get() as MediaPlayerViewModel
        return QueueViewModel(l0, l1, l2, l3) as T
      }
      23 -> {
        val l0 = component.downloadManagerProvider.get() as DownloadManager
        val l1 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        // Players use the separate client from id 24, which has no auth interceptor and no
        // explicit connect timeout.
        val l2 = component.playerOkHttpClientProvider.get() as OkHttpClient
        val l3 = component.analyticsTrackerProvider.get() as AnalyticsTracker
        val l4 = component.appSettingsProvider.get() as AppSettings
        val l5 = component.applicationScopeProvider.get() as CoroutineScope
        val l6 = PlayType.STANDARD
        // The play type is passed before the scope here, matching the constructor's positional
        // order. PlayType is the only difference between this branch and id 31.
        return MediaPlayerViewModel(l0, l1, l2, l3, l4, l6, l5) as T
      }
      24 -> {
        val l0 = component.loggingInterceptorProvider.get() as HttpLoggingInterceptor
        val l1 = OkHttpClient.Builder()
        // OkHttp builder methods return the same builder, so l2 and l3 are l1. Building l1
        // therefore includes both interceptors.
        val l2 = l1.addInterceptor(EmptyBodyInterceptor())
        val l3 = l2.addInterceptor(l0)
        return l1.build() as T
      }
      25 -> {
        val l0 = component.contentRepositoryProvider.get() as ContentRepository
        val l1 = component.mediaPlayerViewModelProvider.get() as MediaPlayerViewModel
        val l2 = component.videoAnalyticsProviderProvider.get() as VideoAnalyticsProvider
        val l3 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        return LiveStreamManager(l0, l1, l2, l3) as T
      }
      26 -> {
        val l0 = component.mediaPlayerViewModelProvider.get() as MediaPlayerViewModel
        val l1 = component.appSettingsProvider.get() as AppSettings
        val l2 = component.analyticsTrackerProvider.get() as AnalyticsTracker
        val l3 = component.operationResultProvider.get() as OperationResult
        val l4 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        return VideoAnalyticsProvider(l0, l1, l2, l3, l4) as T
      }
      27 -> {
        val l0 = component.searchRepositoryProvider.get() as SearchRepository
        val l1 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        val l2 = component.mediaPlayerViewModelProvider.get() as MediaPlayerViewModel
        return PlaybackViewModel(l0, l1, l2) as T
      }
      28 -> {
        val l0 = component.appSettingsProvider.get() as AppSettings
        val l1 = component.userRepositoryProvider.get() as UserRepository
        // In this switch, UserManager is the only consumer of the IO-dispatcher scope from id 29.
        // The other scope users get the Default scope from id 7.
        val l2 = component.ioScopeProvider.get() as CoroutineScope
        return UserManager(l0, l1, l2) as T
      }
      29 -> {
        // This uses the same supervisor setup as id 7, but on Dispatchers.IO, whose thread pool is
        // sized for blocking calls.
        return CoroutineScope(SupervisorJob() + Dispatchers.IO) as T
      }
      30 -> {
        val l0 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        // The memory manager takes both players, preview first and standard second, so swapping
        // these positions would swap its roles silently.
        val l1 = component.previewMediaPlayerViewModelProvider.get() as MediaPlayerViewModel
        val l2 = component.mediaPlayerViewModelProvider.get() as MediaPlayerViewModel
        val l3 = component.appSettingsProvider.get() as AppSettings
        return MemoryManager(l0, l1, l2, l3) as T
      }
      31 -> {
        val l0 = component.downloadManagerProvider.get() as DownloadManager
        val l1 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule)
        val l2 = component.playerOkHttpClientProvider.get() as OkHttpClient
        val l3 = component.analyticsTrackerProvider.get() as AnalyticsTracker
        val l4 = component.appSettingsProvider.get() as AppSettings
        val l5 = component.applicationScopeProvider.get() as CoroutineScope
        // The dependencies match id 23 except for the PREVIEW play type. Unless the component
        // scopes them, the two ids yield distinct player objects even within one graph.
        val l6 = PlayType.PREVIEW
        return MediaPlayerViewModel(l0, l1, l2, l3, l4, l6, l5) as T
      }
      32 -> {
        val l0 = component.searchRepositoryProvider.get() as SearchRepository
        val l1 = component.analyticsTrackerProvider.get() as AnalyticsTracker
        return ShareViewModel(l0, l1) as T
      }
      33 -> {
        val l0 = component.appSettingsProvider.get() as AppSettings
        val l1 = component.downloadManagerProvider.get() as DownloadManager
        // CastLauncher draws on the same download manager provider as the players, pairing it with
        // AppSettings.
        return CastLauncher(l0, l1) as T
      }
      34 -> {
        val l0 = component.contentRepositoryProvider.get() as ContentRepository
        val l1 = component.mediaPlayerViewModelProvider.get() as MediaPlayerViewModel
        // The binder is wired to the standard player from id 23, like the queue, playback and
        // live-stream consumers.
        return PlaybackViewBinder(l0, l1) as T
      }
      else -> throw AssertionError(id)
    }
  }
}
