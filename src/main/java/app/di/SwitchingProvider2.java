/*
 * Provider that builds one of fourteen view models, chosen by the case index fixed at
 * construction, taking each constructor argument from the AppComponent's provider fields.
 * FragmentComponent creates one instance for each index from 0 to 13 and keys it by view model
 * class, so each get returns a newly constructed view model of that class. The view models are not
 * cached here; only the dependencies are shared, to whatever extent the AppComponent providers
 * share them. An index outside 0 to 13 fails with AssertionError at get time, not at construction.
 */
package app.di;


import app.api.mapping.CategoryRepository;
import app.api.mapping.ContentRepository;
import app.api.mapping.DownloadManager;
import app.api.mapping.UserRepository;
import app.player.MediaPlayerViewModel;
import app.playback.AppLifecycleObserver;
import app.playback.AppSettings;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.playback.LiveStreamManager;
import app.playback.PlaybackViewBinder;
import app.playback.PlaybackViewModel;
import app.playback.QueueViewModel;
import app.playback.ShareViewModel;
import app.playback.UserManager;
import app.viewmodel2.AccountDetailsViewModel;
import app.viewmodel2.ActionsViewModel;
import app.viewmodel2.AuthViewModel;
import app.viewmodel2.ChangePasswordViewModel;
import app.viewmodel2.DayViewModel;
import app.viewmodel2.FetchViewModel;
import app.viewmodel2.HomeViewModel;
import app.viewmodel2.HomeViewModel2;
import app.viewmodel2.LoginViewModel;
import app.viewmodel2.MediaViewModel;
import app.viewmodel2.PageViewModel;
import app.viewmodel2.SearchViewModel;
import app.viewmodel2.UiStateHolder;
import app.viewmodel2.VideoViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

import javax.inject.Provider;

public final class SwitchingProvider2 implements Provider {

   public final AppComponent appComponent;
   public final FragmentComponent fragmentComponent;
   /**
    * Selects the branch in get; valid values are 0 through 13.
    */
   public final int caseId;

   public SwitchingProvider2(AppComponent c, FragmentComponent f, int i) {
      super();
      this.appComponent = c;
      this.fragmentComponent = f;
      this.caseId = i;
   }

   @Override
   public final Object get() {
      AppComponent appComponent = this.appComponent;
      int caseId = this.caseId;
      switch (caseId) {
         case 0:
            // Each case calls the get of every provider it needs at construction time, so building
            // a view model may also build its dependencies.
            Object viewModel = new AccountDetailsViewModel((AppSettings) appComponent.appSettingsProvider.get(), (UserRepository) appComponent.userRepositoryProvider.get());
            return viewModel;
         case 1:
            // Argument order follows the ActionsViewModel constructor. The Application comes from
            // the context module rather than a provider field.
            Object viewModel2 = new ActionsViewModel(
            (DownloadManager) appComponent.downloadManagerProvider.get(),
            (FavoritesViewModel) appComponent.favoritesViewModelProvider.get(),
            (ContentRatingsViewModel) appComponent.contentRatingsViewModelProvider.get(),
            (ShareViewModel) appComponent.shareViewModelProvider.get(),
            (QueueViewModel) appComponent.queueViewModelProvider.get(),
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule),
            (AppSettings) appComponent.appSettingsProvider.get());
            FragmentComponent fragmentComponent = this.fragmentComponent;
            ((ActionsViewModel) viewModel2).playHistoryManager = (PlaybackViewModel) fragmentComponent.appComponent.playbackViewModelProvider.get();
            return viewModel2;
         case 2:
            Object viewModel3 = new ChangePasswordViewModel((AppSettings) appComponent.appSettingsProvider.get(), (UserRepository) appComponent.userRepositoryProvider.get());
            return viewModel3;
         case 3:
            Object viewModel4 = new AuthViewModel((UserRepository) appComponent.userRepositoryProvider.get());
            return viewModel4;
         case 4:
            Object viewModel5 = new FetchViewModel((UserRepository) appComponent.userRepositoryProvider.get());
            return viewModel5;
         case 5:
            // HomeViewModel2 takes the app lifecycle observer from provider index 0, the same
            // provider BaseApplication reads in onCreate.
            Object viewModel6 = new HomeViewModel2(
            (QueueViewModel) appComponent.queueViewModelProvider.get(),
            (CategoryRepository) appComponent.categoryRepositoryProvider.get(),
            (UserManager) appComponent.userManagerProvider.get(),
            (AppLifecycleObserver) appComponent.appLifecycleObserverProvider.get(),
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule));
            return viewModel6;
         case 6:
            // MediaViewModel has the longest argument list here, eight values; their order must
            // follow its constructor.
            Object viewModel7 = new MediaViewModel(
            (ContentRepository) appComponent.contentRepositoryProvider.get(),
            (DownloadManager) appComponent.downloadManagerProvider.get(),
            (AppSettings) appComponent.appSettingsProvider.get(),
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule),
            (QueueViewModel) appComponent.queueViewModelProvider.get(),
            (PlaybackViewBinder) appComponent.playbackViewBinderProvider.get(),
            (LiveStreamManager) appComponent.liveStreamManagerProvider.get(),
            (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get());
            return viewModel7;
         case 7:
            Object viewModel8 = new PageViewModel(
            (ContentRepository) appComponent.contentRepositoryProvider.get(),
            (DownloadManager) appComponent.downloadManagerProvider.get(),
            (AppSettings) appComponent.appSettingsProvider.get(),
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule),
            (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get());
            return viewModel8;
         case 8:
            Object viewModel9 = new DayViewModel((ContentRepository) appComponent.contentRepositoryProvider.get());
            return viewModel9;
         case 9:
            Object viewModel10 = new HomeViewModel((ContentRepository) appComponent.contentRepositoryProvider.get());
            return viewModel10;
         case 10:
            // The only view model here built without dependencies.
            Object viewModel11 = new UiStateHolder();
            return viewModel11;
         case 11:
            Object viewModel12 = new SearchViewModel((ContentRepository) appComponent.contentRepositoryProvider.get());
            return viewModel12;
         case 12:
            Object viewModel13 = new LoginViewModel((AppSettings) appComponent.appSettingsProvider.get(), (UserRepository) appComponent.userRepositoryProvider.get());
            return viewModel13;
         case 13:
            // VideoViewModel shares playbackViewModelProvider with case 1, where that value is set
            // as a field instead of a constructor argument.
            Object viewModel14 = new VideoViewModel(
            (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get(),
            (PlaybackViewBinder) appComponent.playbackViewBinderProvider.get(),
            (LiveStreamManager) appComponent.liveStreamManagerProvider.get(),
            (PlaybackViewModel) appComponent.playbackViewModelProvider.get(),
            (ContentRatingsViewModel) appComponent.contentRatingsViewModelProvider.get(),
            (AppSettings) appComponent.appSettingsProvider.get());
            return viewModel14;
         default:
            // Reached only for an index outside 0 to 13; the bad index becomes the error message.
            throw new AssertionError(caseId);
      }
   }
}
