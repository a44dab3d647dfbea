/*
 * Performs field injection for two concrete activities. Kind 0 fills a MainActivity and every
 * other kind fills a VideoActivity, each from providers on the AppComponent reached through
 * generatedComponent(). The constructor registers a context-available listener so that inject()
 * runs during onCreate, before CastActivity.onCreate reads castLauncher. The injected flag makes
 * inject() do its work once per instance, although ComponentBaseActivity registers a listener too.
 */
package app.cast2;

import app.cast.CastLauncher;
import app.di.AppComponent;
import app.di.MessagingModule;
import app.player.MediaPlayerViewModel;
import app.playback.AnalyticsTracker;
import app.playback.AppLifecycleObserver;
import app.playback.AppSettings;
import app.playback.FavoritesViewModel;
import app.playback.LiveStreamManager;
import app.playback.MemoryManager;
import app.playback.OperationResult;
import app.playback.PlaybackViewModel;
import app.playback.PlaybackViewBinder;
import app.playback.QueueViewModel;
import app.playback.ContentRatingsViewModel;
import app.playback.ShareViewModel;

import org.zenvarix.ui.activity.MainActivity;
import org.zenvarix.ui.activity.VideoActivity;

public abstract class InjectableActivity extends CastActivity {
    /**
     * Set by the subclass constructor: 0 selects MainActivity injection, and any other value
     * selects VideoActivity injection.
     */
    public final int kind;
    public boolean injected = false;

    public InjectableActivity(int kind) {
        this.kind = kind;
        // Every kind registers a listener that runs inject() once the context is available.
        switch (kind) {
            case 1:
                // Both branches register the same listener. Kind 1 differs only in not resetting
                // injected, which is already false at this point.
                addOnContextAvailableListener(context -> inject());
                break;
            default:
                injected = false;
                addOnContextAvailableListener(context -> inject());
                break;
        }
    }

    @Override
    public final void inject() {
        switch (kind) {
            case 0:
                // Set before any provider is read, so a repeated or nested call during injection
                // returns at once.
                if (!injected) {
                    injected = true;
                    // generatedComponent() must return an object that is both a MainActivityInjector and a
                    // MessagingModule.
                    MainActivityInjector sectionErrorMapper = (MainActivityInjector) generatedComponent();
                    // Throws ClassCastException if a kind-0 activity is not a MainActivity.
                    MainActivity mainActivity = (MainActivity) this;
                    AppComponent appComponent = ((MessagingModule) sectionErrorMapper).appComponent;
                    // This is the CastActivity field that getCastLauncher reads, so it must be set
                    // before CastActivity.onCreate continues.
                    mainActivity.castLauncher = (CastLauncher) appComponent.castLauncherProvider.get();
                    mainActivity.lifecycleObserver = (AppLifecycleObserver) appComponent.appLifecycleObserverProvider.get();
                    mainActivity.settings = (AppSettings) appComponent.appSettingsProvider.get();
                    mainActivity.player = (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get();
                    mainActivity.analyticsManager = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
                    LiveStreamManager liveStreamManager = (LiveStreamManager) appComponent.liveStreamManagerProvider.get();
                    mainActivity.viewHelper = (FavoritesViewModel) appComponent.favoritesViewModelProvider.get();
                    mainActivity.listHelper = (ContentRatingsViewModel) appComponent.contentRatingsViewModelProvider.get();
                    mainActivity.appearanceHelper = (QueueViewModel) appComponent.queueViewModelProvider.get();
                    mainActivity.bottomHelper = (PlaybackViewModel) appComponent.playbackViewModelProvider.get();
                    PlaybackViewBinder playbackViewBinder = (PlaybackViewBinder) appComponent.playbackViewBinderProvider.get();
                    mainActivity.memoryManager = (MemoryManager) appComponent.memoryManagerProvider.get();
                    mainActivity.deepLinkManager = (OperationResult) appComponent.operationResultProvider.get();
                    return;
                }
                return;
            default:
                // Same once-only guard as kind 0.
                if (!injected) {
                    injected = true;
                    // generatedComponent() must return an object that is both a CastActivityInjector and a
                    // MessagingModule, and this must be a VideoActivity.
                    CastActivityInjector componentHolder = (CastActivityInjector) generatedComponent();
                    // Throws ClassCastException if an activity of any other kind is not a
                    // VideoActivity.
                    VideoActivity videoActivity = (VideoActivity) this;
                    AppComponent appComponent2 = ((MessagingModule) componentHolder).appComponent;
                    // The VideoActivity gets castLauncher, its player controller, a share view
                    // model and settings, all from the same AppComponent.
                    videoActivity.castLauncher = (CastLauncher) appComponent2.castLauncherProvider.get();
                    videoActivity.playerController = (MediaPlayerViewModel) appComponent2.mediaPlayerViewModelProvider.get();
                    videoActivity.appSettingsHolder = (ShareViewModel) appComponent2.shareViewModelProvider.get();
                    PlaybackViewBinder playbackViewBinder2 = (PlaybackViewBinder) appComponent2.playbackViewBinderProvider.get();
                    videoActivity.appSettings = (AppSettings) appComponent2.appSettingsProvider.get();
                    return;
                }
                return;
        }
    }
}
