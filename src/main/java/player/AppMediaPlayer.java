package player;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.di.AppComponent;
import app.player.MediaPlayerViewModel;

import org.zenvarix.ZenvaRixApp;

/**
 * The TV's media player: the app's player as the TV player view reads it (whether the playing stream is live
 * and whether it is playing: OttStyledPlayerView refuses pause on a live stream), and the hero's preview
 * player, an ExoPlayer made when a preview first plays, muted, shown in the hero's player view.
 */
public final class AppMediaPlayer {
    public final LiveData<Boolean> isLive;
    public final LiveData<Boolean> isPlaying;
    private final Context context;
    private ExoPlayer exoPlayer;

    public AppMediaPlayer(Context context) {
        MediaPlayerViewModel player = appPlayer(context);
        this.isLive = player.isLiveData();
        this.isPlaying = player.isPlayingLiveData();
        this.context = context;
    }

    /** The app's player of the graph the context's application holds. */
    public static MediaPlayerViewModel appPlayer(Context context) {
        AppComponent component = (AppComponent) ((ZenvaRixApp) context.getApplicationContext()).generatedComponent();
        return (MediaPlayerViewModel) component.mediaPlayerViewModelProvider.get();
    }

    public void play(String url, StyledPlayerView view) {
        if (exoPlayer == null) {
            exoPlayer = new SimpleExoPlayer.Builder(context).build();
            exoPlayer.setVolume(0f);
        }
        view.setPlayer(exoPlayer);
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        exoPlayer.prepare();
        exoPlayer.play();
    }

    public void stop(StyledPlayerView view) {
        if (view != null) {
            view.setPlayer(null);
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }
}
