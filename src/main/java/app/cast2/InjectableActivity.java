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

/**
 * kind must match the concrete subclass. kind 0 injects into MainActivity; any other value injects
 * into VideoActivity. A mismatch fails with a ClassCastException.
 */
public abstract class InjectableActivity extends CastActivity {
    public final int kind;
    public boolean injected = false;

    public InjectableActivity(int kind) {
        this.kind = kind;
        // Every kind registers a listener that runs inject() once the context is available.
        switch (kind) {
            case 1:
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
                // The injected flag makes repeated inject() calls assign the fields only once.
                if (!injected) {
                    injected = true;
                    // generatedComponent() must return an object that is both a MainActivityInjector and a
                    // MessagingModule.
                    MainActivityInjector sectionErrorMapper = (MainActivityInjector) generatedComponent();
                    MainActivity mainActivity = (MainActivity) this;
                    AppComponent appComponent = ((MessagingModule) sectionErrorMapper).appComponent;
                    mainActivity.castLauncher = (CastLauncher) appComponent.provider33.get();
                    mainActivity.lifecycleObserver = (AppLifecycleObserver) appComponent.provider00.get();
                    mainActivity.settings = (AppSettings) appComponent.provider06.get();
                    mainActivity.player = (MediaPlayerViewModel) appComponent.provider23.get();
                    mainActivity.analyticsManager = (AnalyticsTracker) appComponent.provider17.get();
                    LiveStreamManager liveStreamManager = (LiveStreamManager) appComponent.provider25.get();
                    mainActivity.viewHelper = (FavoritesViewModel) appComponent.provider19.get();
                    mainActivity.listHelper = (ContentRatingsViewModel) appComponent.provider21.get();
                    mainActivity.appearanceHelper = (QueueViewModel) appComponent.provider22.get();
                    mainActivity.bottomHelper = (PlaybackViewModel) appComponent.provider27.get();
                    PlaybackViewBinder playbackViewBinder = (PlaybackViewBinder) appComponent.provider34.get();
                    mainActivity.memoryManager = (MemoryManager) appComponent.provider30.get();
                    mainActivity.deepLinkManager = (OperationResult) appComponent.provider18.get();
                    return;
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    // generatedComponent() must return an object that is both a CastActivityInjector and a
                    // MessagingModule, and this must be a VideoActivity.
                    CastActivityInjector componentHolder = (CastActivityInjector) generatedComponent();
                    VideoActivity videoActivity = (VideoActivity) this;
                    AppComponent appComponent2 = ((MessagingModule) componentHolder).appComponent;
                    videoActivity.castLauncher = (CastLauncher) appComponent2.provider33.get();
                    videoActivity.playerController = (MediaPlayerViewModel) appComponent2.provider23.get();
                    videoActivity.appSettingsHolder = (ShareViewModel) appComponent2.provider32.get();
                    PlaybackViewBinder playbackViewBinder2 = (PlaybackViewBinder) appComponent2.provider34.get();
                    videoActivity.appSettings = (AppSettings) appComponent2.provider06.get();
                    return;
                }
                return;
        }
    }
}
