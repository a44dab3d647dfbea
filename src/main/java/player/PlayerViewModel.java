/*
 * Adapts the shared MediaPlayerViewModel for the TV player screen. Most getters pass on the shared
 * player's live data or objects unchanged. Playback state, the captions flag, the fast-seek flag
 * and its speed are LiveData owned here. The constructor subscribes to the player's relay and maps
 * each PlaybackState to a PlayerState on the main thread, and clear is the only place that
 * subscription is disposed. fastSeek and endFastSeek keep exitRequested and displayCount in step.
 * selectCaptions changes the track selector, the captions flag and the saved settings together.
 */
package player;

import android.widget.PopupMenu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.playback.AppSettings;
import app.player.LicenseFetchCoroutine;
import app.player.MediaPlayerViewModel;
import app.player.PlayType;
import app.player.PlaybackState;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import org.zenvarix.model.Item;

/**
 * The player of the TV player screen (PlayerFragment.getPlayerViewModel): the app's one player
 * (MediaPlayerViewModel, the one the phone screens play on) as the TV screen reads it, plus the
 * screen's own playback state: the fast seek (exitRequested, with its signed speed in displayCount)
 * and whether captions are shown.
 */
public final class PlayerViewModel {
    private final MediaPlayerViewModel player;
    private final AppSettings settings;
    /**
     * Set once from the player's play type in the constructor; nothing in this class changes it
     * afterwards.
     */
    private final MutableLiveData<PlaybackMode> playbackMode;
    /**
     * Stays NONE until the relay emits; only the state subscription writes it.
     */
    private final MutableLiveData<PlayerState> playbackState = new MutableLiveData<>(PlayerState.NONE);
    private final MutableLiveData<Boolean> favorite = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> captionsEnabled;
    private final MutableLiveData<Boolean> exitRequested = new MutableLiveData<>(false);
    /**
     * Signed fast-seek speed, from -3 to 3; 0 while no fast seek runs.
     */
    private final MutableLiveData<Integer> displayCount = new MutableLiveData<>(0);
    private final Disposable stateSubscription;

    public PlayerViewModel(MediaPlayerViewModel player, AppSettings settings) {
        this.player = player;
        this.settings = settings;
        this.playbackMode = new MutableLiveData<>(player.getPlayType() == PlayType.PREVIEW ? PlaybackMode.PREVIEW : PlaybackMode.STANDARD);
        // Captions count as on whenever the settings hold any caption track group id.
        this.captionsEnabled = new MutableLiveData<>(settings.getEnabledCaptionTrackGroupId() != null);
        // LiveData.setValue must run on the main thread, hence observeOn before each state is
        // mapped; the subscription lasts until clear.
        this.stateSubscription = player.getScaleModeRelay().observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> playbackState.setValue(toPlayerState(state)));
    }

    private static PlayerState toPlayerState(PlaybackState state) {
        // Any state other than the four listed maps to NONE.
        switch (state) {
            case IDLE: return PlayerState.IDLE;
            case BUFFERING: return PlayerState.BUFFERING;
            case READY: return PlayerState.READY;
            case ENDED: return PlayerState.ENDED;
            default: return PlayerState.NONE;
        }
    }

    public MediaPlayerViewModel getMediaPlayer() {
        return player;
    }

    public LiveData<Item> getCurrentItemLive() {
        return (LiveData) player.getItemLiveData();
    }

    /**
     * Returns the same item live data as getCurrentItemLive.
     */
    public LiveData<Item> getLoadedItem() {
        return (LiveData) player.getItemLiveData();
    }

    public LiveData<org.zenvarix.model.List> getPlaylist() {
        return (LiveData) player.getActiveGroupLiveData();
    }

    public LiveData<PlaybackMode> getPlaybackMode() {
        return playbackMode;
    }

    public SimpleExoPlayer getPlayer() {
        return player.getPlayer();
    }

    public LiveData<Boolean> isFavorite() {
        return favorite;
    }

    public LiveData<Boolean> isPlaying() {
        return player.isPlayingLiveData();
    }

    public LiveData<PlayerState> getPlaybackState() {
        return playbackState;
    }

    public LiveData<Boolean> getCaptionsEnabled() {
        return captionsEnabled;
    }

    public LiveData<Boolean> getExitRequested() {
        return exitRequested;
    }

    public LiveData<Integer> getDisplayCount() {
        return displayCount;
    }

    public PopupMenu getPopupMenu() {
        return player.getPopupMenu();
    }

    public void setPopupMenu(PopupMenu menu) {
        player.setPopupMenu(menu);
    }

    /** Plays an item on the app's player, or resumes it when it is the item already playing. */
    public void play(Item item, org.zenvarix.model.List list) {
        Item current = player.getItemLiveData().getValue();
        // Resumes only when the requested item has a non-null id equal to the current item's and
        // an ExoPlayer exists; a null id, another item or a released player starts a fresh play.
        if (current != null && item.getId() != null && item.getId().equals(current.getId()) && player.getPlayer() != null) {
            player.resumePlayback();
        } else {
            player.play(item, list, false);
        }
    }

    /** Plays again the item that stopPlayback left (the screen came back). */
    public void restore(Item item, org.zenvarix.model.List list) {
        player.play(item, list, false);
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    /** Releases the player; restore makes a new one. */
    public void stopPlayback() {
        // Resets the fast-seek flag and speed first, so observers see the seek end before the
        // player is released.
        endFastSeek();
        player.release();
    }

    /**
     * Rewind (-1) or fast-forward (+1) pressed: the fast seek speeds up in that direction (up to 3x) or turns
     * round, and each press seeks by the speed times 15 s (the time bar's key step).
     */
    public void fastSeek(int direction) {
        SimpleExoPlayer exoPlayer = player.getPlayer();
        if (exoPlayer == null) {
            return;
        }
        Integer count = displayCount.getValue();
        // Speed builds only while a fast seek already runs in the same direction: from count 1
        // another +1 gives 2, then 3, then stays 3. A -1 at count 3 fails the sign test and
        // restarts at -1, as does any first press.
        int speed = Boolean.TRUE.equals(exitRequested.getValue()) && count != null && Integer.signum(count) == direction
                ? Math.max(-3, Math.min(3, count + direction)) : direction;
        displayCount.setValue(speed);
        exitRequested.setValue(true);
        long duration = exoPlayer.getDuration();
        // The step is in milliseconds, and it is widened to long before the add; at position 10000
        // with speed -1 the target of -5000 clamps to 0.
        long target = Math.max(0L, exoPlayer.getCurrentPosition() + speed * 15000L);
        // An unknown duration (TIME_UNSET) leaves the target unclamped at the end; otherwise it is
        // capped at the duration.
        player.seekTo(duration != C.TIME_UNSET ? Math.min(duration, target) : target);
    }

    public void endFastSeek() {
        // Writes only while a fast seek runs, so repeated calls emit nothing new.
        if (Boolean.TRUE.equals(exitRequested.getValue())) {
            exitRequested.setValue(false);
            displayCount.setValue(0);
        }
    }

    /** The text track groups of the playing media. */
    public List<TrackGroup> getCaptionTracks() {
        // Empty when no ExoPlayer exists.
        return player.getPlayer() != null ? player.getTextTracks() : java.util.Collections.emptyList();
    }

    /** Shows the captions of a track of a text group (kept as the user's choice), or none (group null). */
    public void selectCaptions(TrackGroup group, int index) {
        DefaultTrackSelector selector = player.getPlayerBuilder();
        MappingTrackSelector.MappedTrackInfo mapped = selector != null ? selector.getCurrentMappedTrackInfo() : null;
        // Without mapped track info nothing changes: not the selector, the captions flag or the
        // saved settings.
        if (mapped == null) {
            return;
        }
        // Every text renderer gets the same treatment; renderers of other types are skipped.
        for (int renderer = 0; renderer < mapped.getRendererCount(); renderer++) {
            if (mapped.getRendererType(renderer) != C.TRACK_TYPE_TEXT) {
                continue;
            }
            DefaultTrackSelector.ParametersBuilder parameters = selector.buildUponParameters();
            // Old overrides are cleared first; a null group disables the renderer, any other group
            // leaves it enabled.
            parameters.clearSelectionOverrides(renderer);
            parameters.setRendererDisabled(renderer, group == null);
            int groupIndex = group != null ? mapped.getTrackGroups(renderer).indexOf(group) : -1;
            // A group not found in this renderer's groups gets no override and clears the player's
            // stored override.
            if (groupIndex >= 0) {
                // The override is stored on the player through setScheduleGroup and read back from
                // it to apply here.
                player.setScheduleGroup(new DefaultTrackSelector.SelectionOverride(groupIndex, index));
                parameters.setSelectionOverride(renderer, mapped.getTrackGroups(renderer), player.getScheduleGroup());
            } else {
                player.setScheduleGroup(null);
            }
            selector.setParameters(parameters);
        }
        captionsEnabled.setValue(group != null);
        // Saves the id of the group's first format together with the track index; both are saved
        // as null when captions are turned off.
        settings.setEnabledCaptionTrackGroupId(group != null ? group.getFormat(0).id : null);
        settings.setEnabledCaptionTrackIndex(group != null ? index : null);
        // LicenseFetchCoroutine.fetch is launched in GlobalScope, so it is not tied to this view
        // model; it gets whether captions were turned off.
        LicenseFetchCoroutine store = new LicenseFetchCoroutine(group == null, player);
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> store.fetch(continuation));
    }

    public void clear() {
        // After this, playbackState no longer follows the player.
        stateSubscription.dispose();
    }
}
