package player;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.di.AppComponent;
import app.player.MediaPlayerViewModel;

import org.zenvarix.ZenvaRixApp;

/**
 * The app's player as the TV player view reads it: whether the playing stream is live and whether it is
 * playing (OttStyledPlayerView refuses pause on a live stream).
 */
public final class AppMediaPlayer {
    public final LiveData<Boolean> isLive;
    public final LiveData<Boolean> isPlaying;

    public AppMediaPlayer(MediaPlayerViewModel player) {
        this.isLive = player.isLiveData();
        this.isPlaying = player.isPlayingLiveData();
    }

    /** The app's player of the graph the context's application holds. */
    public static MediaPlayerViewModel appPlayer(Context context) {
        AppComponent component = (AppComponent) ((ZenvaRixApp) context.getApplicationContext()).generatedComponent();
        return (MediaPlayerViewModel) component.provider23.get();
    }
}
