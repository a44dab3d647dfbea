package app.di;

import B9.K_2;
import B9.O_2;
import B9.T_2;
import B9.U_2;
import B9.W_2;
import B9.Z_2;
import B9.e_2;
import B9.l0_2;
import B9.l_2;
import B9.o_2;
import B9.q_2;
import B9.v_2;
import B9.x_2;
import B9.z_2;

import app.api.mapping.CategoryRepository;
import app.api.mapping.ContentRepository;
import app.api.mapping.DownloadManager;
import app.api.mapping.UserRepository;
import app.modules.ContextModules;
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
import app.providers.Provider;

/**
 * A single provider class covers fourteen view models. caseId 0 to 13 chooses which one to build,
 * so each instance is bound to one case.
 */
public final class SwitchingProvider2 implements Provider {

   public final AppComponent appComponent;
   public final FragmentComponent fragmentComponent;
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
      // These case numbers must match the indexes FragmentComponent passes when it creates its
      // holders.
      switch (caseId) {
         case 0:
            // The casts show which provider holds which type: 06 AppSettings, 15 UserRepository,
            // 09 ContentRepository, 16 DownloadManager, 22 QueueViewModel, 23
            // MediaPlayerViewModel, 27 PlaybackViewModel.
            Object viewModel = new e_2((AppSettings) appComponent.provider06.get(), (UserRepository) appComponent.provider15.get());
            return viewModel;
         case 1:
            Object viewModel2 = new l_2(
            (DownloadManager) appComponent.provider16.get(),
            (FavoritesViewModel) appComponent.provider19.get(),
            (ContentRatingsViewModel) appComponent.provider21.get(),
            (ShareViewModel) appComponent.provider32.get(),
            (QueueViewModel) appComponent.provider22.get(),
            ContextModules.application(appComponent.appModule),
            (AppSettings) appComponent.provider06.get());
            // This view model also gets a field set after construction. Its value is read through
            // the fragment component's app component, not passed to the constructor.
            FragmentComponent fragmentComponent = this.fragmentComponent;
            ((l_2) viewModel2).playHistoryManager = (PlaybackViewModel) fragmentComponent.appComponent.provider27.get();
            return viewModel2;
         case 2:
            Object viewModel3 = new o_2((AppSettings) appComponent.provider06.get(), (UserRepository) appComponent.provider15.get());
            return viewModel3;
         case 3:
            Object viewModel4 = new q_2((UserRepository) appComponent.provider15.get());
            return viewModel4;
         case 4:
            Object viewModel5 = new v_2((UserRepository) appComponent.provider15.get());
            return viewModel5;
         case 5:
            Object viewModel6 = new x_2(
            (QueueViewModel) appComponent.provider22.get(),
            (CategoryRepository) appComponent.provider13.get(),
            (UserManager) appComponent.provider28.get(),
            (AppLifecycleObserver) appComponent.provider00.get(),
            ContextModules.application(appComponent.appModule));
            return viewModel6;
         case 6:
            Object viewModel7 = new z_2(
            (ContentRepository) appComponent.provider09.get(),
            (DownloadManager) appComponent.provider16.get(),
            (AppSettings) appComponent.provider06.get(),
            ContextModules.application(appComponent.appModule),
            (QueueViewModel) appComponent.provider22.get(),
            (PlaybackViewBinder) appComponent.provider34.get(),
            (LiveStreamManager) appComponent.provider25.get(),
            (MediaPlayerViewModel) appComponent.provider23.get());
            return viewModel7;
         case 7:
            Object viewModel8 = new K_2(
            (ContentRepository) appComponent.provider09.get(),
            (DownloadManager) appComponent.provider16.get(),
            (AppSettings) appComponent.provider06.get(),
            ContextModules.application(appComponent.appModule),
            (MediaPlayerViewModel) appComponent.provider23.get());
            return viewModel8;
         case 8:
            Object viewModel9 = new O_2((ContentRepository) appComponent.provider09.get());
            return viewModel9;
         case 9:
            Object viewModel10 = new T_2((ContentRepository) appComponent.provider09.get());
            return viewModel10;
         case 10:
            Object viewModel11 = new U_2();
            return viewModel11;
         case 11:
            Object viewModel12 = new W_2((ContentRepository) appComponent.provider09.get());
            return viewModel12;
         case 12:
            Object viewModel13 = new Z_2((AppSettings) appComponent.provider06.get(), (UserRepository) appComponent.provider15.get());
            return viewModel13;
         case 13:
            Object viewModel14 = new l0_2(
            (MediaPlayerViewModel) appComponent.provider23.get(),
            (PlaybackViewBinder) appComponent.provider34.get(),
            (LiveStreamManager) appComponent.provider25.get(),
            (PlaybackViewModel) appComponent.provider27.get(),
            (ContentRatingsViewModel) appComponent.provider21.get(),
            (AppSettings) appComponent.provider06.get());
            return viewModel14;
         default:
            // A caseId outside 0 to 13 fails at once, and the bad id becomes the error message.
            throw new AssertionError(caseId);
      }
   }
}
