/*
 * Application-wide dependency container. It keeps the application context module and a
 * configuration object, and holds one Provider per binding, each taken from
 * ParcelValueWriter.provider with this component and a case index. Every other component in the
 * package keeps a reference to this one and pulls shared dependencies from its provider fields.
 * BaseApplication reads three of them in onCreate, and SwitchingProvider2 reads many of them to
 * construct view models.
 */
package app.di;

import app.media.Just;
import app.parcel.ParcelValueWriter;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import javax.inject.Provider;

/**
 * Singleton component. Each provider field comes from ParcelValueWriter.provider with the index of
 * the SwitchingProvider case that builds what the field is named after.
 */
public final class AppComponent extends BaseComponent {

   /**
    * SwitchingProvider2 passes this to
    * ApplicationContextModule_ProvideApplicationFactory.provideApplication to get the Application
    * for view model constructors.
    */
   public final ApplicationContextModule appModule;
   public final Just configModule;
   /**
    * Set to this instance before any provider is created.
    */
   public final AppComponent self;
   public final Provider applicationScopeProvider;
   public final Provider appSettingsProvider;
   public final Provider authHeaderInterceptorProvider;
   public final Provider loggingInterceptorProvider;
   public final Provider okHttpClientProvider;
   public final Provider retrofitProvider;
   public final Provider apiServiceProvider;
   public final Provider settingsRepositoryProvider;
   public final Provider appDatabaseProvider;
   public final Provider mediaDownloadDaoImplProvider;
   public final Provider contentRepositoryProvider;
   public final Provider downloadRepositoryProvider;
   public final Provider mediaDownloadDaoProvider;
   public final Provider categoryRepositoryProvider;
   public final Provider userRepositoryProvider;
   public final Provider operationResultProvider;
   public final Provider analyticsTrackerProvider;
   public final Provider downloadManagerProvider;
   public final Provider searchRepositoryProvider;
   public final Provider favoritesViewModelProvider;
   public final Provider contentRatingsViewModelProvider;
   public final Provider playerOkHttpClientProvider;
   public final Provider mediaPlayerViewModelProvider;
   public final Provider queueViewModelProvider;
   public final Provider videoAnalyticsProviderProvider;
   public final Provider liveStreamManagerProvider;
   public final Provider playbackViewModelProvider;
   public final Provider ioScopeProvider;
   public final Provider userManagerProvider;
   public final Provider previewMediaPlayerViewModelProvider;
   public final Provider memoryManagerProvider;
   public final Provider appLifecycleObserverProvider;
   public final Provider shareViewModelProvider;
   public final Provider castLauncherProvider;
   public final Provider playbackViewBinderProvider;

   /**
    * Every field is final and assigned only here, so the component is complete once the
    * constructor returns.
    */
   public AppComponent(ApplicationContextModule module, Just config) {
      super();
      AppComponent appComponent = this;
      this.self = appComponent;
      this.appModule = module;
      this.configModule = config;
      // Assignment order does not follow index order. Keep each field name paired with its index,
      // since other classes read fields such as appSettingsProvider and userRepositoryProvider by name.
      this.applicationScopeProvider = ParcelValueWriter.provider(appComponent, 7);
      // Index 6. SwitchingProvider2 cases 0, 1, 2, 6, 7, 12 and 13 read this provider, so a wrong
      // index here would feed the wrong object into seven view models.
      this.appSettingsProvider = ParcelValueWriter.provider(appComponent, 6);
      this.authHeaderInterceptorProvider = ParcelValueWriter.provider(appComponent, 5);
      this.loggingInterceptorProvider = ParcelValueWriter.provider(appComponent, 8);
      this.okHttpClientProvider = ParcelValueWriter.provider(appComponent, 4);
      this.retrofitProvider = ParcelValueWriter.provider(appComponent, 3);
      this.apiServiceProvider = ParcelValueWriter.provider(appComponent, 2);
      this.settingsRepositoryProvider = ParcelValueWriter.provider(appComponent, 1);
      this.appDatabaseProvider = ParcelValueWriter.provider(appComponent, 11);
      this.mediaDownloadDaoImplProvider = ParcelValueWriter.provider(appComponent, 10);
      this.contentRepositoryProvider = ParcelValueWriter.provider(appComponent, 9);
      this.downloadRepositoryProvider = ParcelValueWriter.provider(appComponent, 12);
      this.mediaDownloadDaoProvider = ParcelValueWriter.provider(appComponent, 14);
      this.categoryRepositoryProvider = ParcelValueWriter.provider(appComponent, 13);
      // Index 15. Read by SwitchingProvider2 cases 0, 2, 3, 4 and 12.
      this.userRepositoryProvider = ParcelValueWriter.provider(appComponent, 15);
      // Index 18. BaseApplication.onCreate stores this provider's value as the app's
      // secondaryManager.
      this.operationResultProvider = ParcelValueWriter.provider(appComponent, 18);
      this.analyticsTrackerProvider = ParcelValueWriter.provider(appComponent, 17);
      this.downloadManagerProvider = ParcelValueWriter.provider(appComponent, 16);
      this.searchRepositoryProvider = ParcelValueWriter.provider(appComponent, 20);
      this.favoritesViewModelProvider = ParcelValueWriter.provider(appComponent, 19);
      this.contentRatingsViewModelProvider = ParcelValueWriter.provider(appComponent, 21);
      this.playerOkHttpClientProvider = ParcelValueWriter.provider(appComponent, 24);
      this.mediaPlayerViewModelProvider = ParcelValueWriter.provider(appComponent, 23);
      this.queueViewModelProvider = ParcelValueWriter.provider(appComponent, 22);
      this.videoAnalyticsProviderProvider = ParcelValueWriter.provider(appComponent, 26);
      this.liveStreamManagerProvider = ParcelValueWriter.provider(appComponent, 25);
      this.playbackViewModelProvider = ParcelValueWriter.provider(appComponent, 27);
      this.ioScopeProvider = ParcelValueWriter.provider(appComponent, 29);
      this.userManagerProvider = ParcelValueWriter.provider(appComponent, 28);
      this.previewMediaPlayerViewModelProvider = ParcelValueWriter.provider(appComponent, 31);
      // Index 30. BaseApplication.onCreate stores this provider's value as the app's
      // memoryManager.
      this.memoryManagerProvider = ParcelValueWriter.provider(appComponent, 30);
      // Index 0. Read both by BaseApplication.onCreate and by SwitchingProvider2 case 5 for
      // HomeViewModel2.
      this.appLifecycleObserverProvider = ParcelValueWriter.provider(appComponent, 0);
      this.shareViewModelProvider = ParcelValueWriter.provider(appComponent, 32);
      this.castLauncherProvider = ParcelValueWriter.provider(appComponent, 33);
      // Across these 35 provider fields, each index from 0 to 34 appears exactly once; a new
      // binding needs the next unused index.
      this.playbackViewBinderProvider = ParcelValueWriter.provider(appComponent, 34);
   }
}
