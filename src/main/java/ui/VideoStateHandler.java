/*
 * Reacts to the player screen's observed values, with each instance bound to one kind by its
 * constructor. invoke casts the value to that kind's type and updates the fragment's views, player
 * wiring or scrubber. The fragment's fields are read anew on each call, and the steps that need
 * the binding drop values that arrive after the view is gone.
 */
package ui;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.messaging.t_2;

import controls.UpNextState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import media.MediaDescriptor;

import org.zenvarix.model.Item;
import org.zenvarix.ott.fragment.OttVideoFragment;
import org.zenvarix.ott.player.PreviewTimeBar;

import player.PlayerState;

/**
 * The TV player screen's observers, one kind each: 0 the items that play next (an open up-next panel
 * follows them), 1 the key pressed last (rewind and fast-forward seek faster each press, any other key
 * ends the fast seek; the overlay shows), 2 the playing item (titles, media session), 3 favourite,
 * 4 playing, 7 fast seek, 8 its speed and 9 the scrub direction (the scrubber hints), 5 the player's state
 * (the progress view; at the end the next item plays), 6 whether captions show (the captions button).
 */
public final class VideoStateHandler implements Function1<Object, Unit> {
    private final OttVideoFragment fragment;
    private final int kind;

    public VideoStateHandler(OttVideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                // The list is shown again only while the info container is open on the up-next
                // panel. The last flag is false here, where opening the panel passes true.
                if (fragment.infoVisible && fragment.uiState instanceof UpNextState) {
                    OttVideoFragment.showUpNext((List) value, fragment.getPlayerViewModel().getCurrentItemLive().getValue(),
                            fragment, false);
                }
                break;
            case 1:
                onKey((Integer) value);
                break;
            case 2:
                onItem((Item) value);
                break;
            case 5:
                onPlayerState((PlayerState) value);
                OttVideoFragment.updateScrubberActions(fragment);
                break;
            case 6:
                fragment.updateCaptionsButton();
                break;
            case 7:
            case 8:
                // Kinds 7 and 8 both read the fast-seek flag and multiplier again from the view
                // model and ignore the value delivered, so either change refreshes the whole bar.
                // Without a scrub bar, only the actions update.
                PreviewTimeBar bar = fragment.scrubBar;
                if (bar != null) {
                    bar.setFastSeeking(Boolean.TRUE.equals(fragment.getPlayerViewModel().getExitRequested().getValue()));
                    bar.setFastSeekMultiplier(fragment.getPlayerViewModel().getDisplayCount().getValue());
                }
                OttVideoFragment.updateScrubberActions(fragment);
                break;
            // Kinds 3, 4 and 9, and any other kind not listed, only refresh the scrubber actions.
            default:
                OttVideoFragment.updateScrubberActions(fragment);
                break;
        }
        return Unit.INSTANCE;
    }

    private void onKey(Integer keyCode) {
        if (keyCode == null || fragment.binding == null) {
            return;
        }
        // 90 and 89 are Android's KEYCODE_MEDIA_FAST_FORWARD and KEYCODE_MEDIA_REWIND. Any other
        // key, even one unrelated to seeking, ends a fast seek.
        if (keyCode == 90) {
            fragment.getPlayerViewModel().fastSeek(1);
        } else if (keyCode == 89) {
            fragment.getPlayerViewModel().fastSeek(-1);
        } else {
            fragment.getPlayerViewModel().endFastSeek();
        }
        t_2 overlay = fragment.getOverlayLayout();
        View layout = overlay != null ? overlay.e : null;
        // The overlay fades in only when the screen asks for it and it is not already visible, so
        // repeated keys do not restart the 230 ms animation or its end action.
        if (fragment.getShouldShowOverlay() && layout != null && layout.getVisibility() != View.VISIBLE) {
            layout.setVisibility(View.VISIBLE);
            layout.animate().alpha(1.0F).setDuration(230L).withEndAction(new HideOverlayRunnable(fragment, 0));
        }
    }

    private void onItem(Item item) {
        if (fragment.binding == null) {
            return;
        }
        // A null item or a missing title clears the on-screen text, while the media descriptor
        // falls back to "..." for the title.
        String title = item != null ? item.getTitle() : null;
        String subtitle = item != null ? item.getSubtitle() : null;
        fragment.binding.titleView.setText(title != null ? title : "");
        fragment.binding.subtitleView.setText(subtitle != null ? subtitle : "");
        MediaDescriptor descriptor = fragment.mediaDescriptor;
        if (descriptor != null) {
            descriptor.setTitle(title != null ? title : "...");
            descriptor.setSubtitle(subtitle != null ? subtitle : "");
        }
        SimpleExoPlayer player = fragment.getPlayerViewModel().getPlayer();
        if (fragment.playerManager != null) {
            fragment.playerManager.setPlayer(player);
        }
        // The view gets the player only when it holds a different one, so a repeated item update
        // does not call setPlayer again.
        if (player != null && fragment.binding.playerView.getPlayer() != player) {
            fragment.binding.playerView.setPlayer(player);
        }
    }

    private void onPlayerState(PlayerState state) {
        // Other states leave the views as they are. Buffering shows the progress only while the
        // binding exists.
        if (state == PlayerState.READY) {
            fragment.hideProgressView();
        } else if (state == PlayerState.BUFFERING && fragment.binding != null) {
            fragment.binding.progress.setVisibility(View.VISIBLE);
        } else if (state == PlayerState.ENDED) {
            OttVideoFragment.playNextItem(fragment);
        }
    }
}
