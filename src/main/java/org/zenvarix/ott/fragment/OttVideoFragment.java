/*
 * Runs a video player screen in a fragment. It binds a player view to the shared player view
 * model, builds a media session around the loaded item, and drives side panels, scrub indicators
 * and Compose control buttons from LiveData observers registered in onViewCreated. Lifecycle
 * callbacks pair releasePlayer, which snapshots item, playlist, mode and position into
 * savedPlaybackState before stopping playback, with restorePlayer, which replays that snapshot;
 * the API level decides which callbacks do this. Panel visibility lives in infoVisible and
 * captionOptionsVisible, and each side panel slide goes through animateSidePanel, which holds one
 * spring animation at a time. Most helpers reread the binding and return quietly when it is null,
 * since it is cleared with the view.
 */
package org.zenvarix.ott.fragment;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.fragment.app.p0_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import buttons.ButtonContent;
import captions.CaptionsClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.firebase.messaging.t_2;

import controls.CaptionsLabel;
import controls.CaptionsState;
import controls.ControlClick;
import controls.ControlLabel;
import controls.ControlLabels;
import controls.InfoState;
import controls.NoneState;
import controls.UiState;
import controls.UpNextState;

import databinding.FragmentOttVideoBinding;

import events.PlayerEvent;

import info.InfoClick;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import media.MediaDescriptor;
import media.ScrubDirection;

import next.NextClick;

import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.Target;
import org.zenvarix.ott.player.PreviewTimeBar;
import org.zenvarix.viewmodel.PageStateViewModel;
import app.viewmodel2.VideoViewModel;
import org.obtavex.android.R;

import player.PlaybackMode;
import player.PlayerState;
import player.PlayerViewModel;

import startover.StartOverClick;

import ui.AnimationEndListener;
import ui.CaptionOptionsContent;
import ui.HideOverlayRunnable;
import ui.InfoContent;
import ui.OttNavGraphDirections;
import ui.PlaybackCollector;
import ui.PlayerFragment;
import ui.SavedPlaybackState;
import ui.UpNextContent;
import ui.VideoStateHandler;

import util.DimensionUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Registers itself as the controller visibility listener, so the overlay fades out whenever the
 * player controls become gone. The player and main view models used throughout come from the base
 * class.
 */
public final class OttVideoFragment extends PlayerFragment implements StyledPlayerControlView.VisibilityListener {
    /**
     * Assigned in onCreateView and set to null in onDestroyView, so it is null outside the view's
     * lifetime; this is why nearly every helper checks it before use.
     */
    public FragmentOttVideoBinding binding;
    /**
     * Created by initPlayer and deactivated and released by releasePlayer; the field itself is not
     * cleared, and the next initPlayer call replaces it.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Resolved lazily on first getValue, so it must not be read before the fragment is attached.
     */
    public final Lazy videoViewModel;
    public Item currentItem;
    public final Lazy pageStateViewModel;
    public MediaDescriptor mediaDescriptor;
    /**
     * Bridges mediaSession and the player; releasePlayer detaches its player before the session is
     * released.
     */
    public MediaSessionConnector playerManager;
    /**
     * Written by releasePlayer and read by restorePlayer. While it is null, or holds no item,
     * restorePlayer leaves the screen instead of restoring.
     */
    public SavedPlaybackState savedPlaybackState;
    /**
     * True while the info side panel is shown; toggleInfoPanel reads and clears it.
     */
    public boolean infoVisible;
    /**
     * True while the caption options panel is shown; toggleCaptionOptionsPanel reads and clears
     * it.
     */
    public boolean captionOptionsVisible;
    /**
     * The spring animation of the last panel slide; animateSidePanel cancels it before starting a
     * new one, so a new slide never runs on top of an unfinished one.
     */
    public SpringAnimation currentAnimator;
    /**
     * Looked up once in onViewCreated; when the layout has no such view it stays null, and
     * scrub-direction observing and focus handling for it are skipped.
     */
    public PreviewTimeBar scrubBar;
    public UiState uiState;
    /**
     * Built with this fragment and added to the activity's back dispatcher against the view
     * lifecycle in onViewCreated, so it is removed when the view is destroyed.
     */
    public final p0_2 backPressedCallback;

    /**
     * Declares two lazily created view models with different scopes and sets the initial UI state.
     * Neither view model exists until its getValue is first called.
     */
    public OttVideoFragment() {
        // The owner producer returns this fragment, so VideoViewModel lives in the fragment's own
        // store and is cleared with the fragment.
        Function0<ViewModelStoreOwner> ownerProducer = () -> this;
        // LazyThreadSafetyMode.NONE skips locking; the owner is resolved at most once and then
        // reused by the three lambdas below.
        Lazy<ViewModelStoreOwner> owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> ownerProducer.invoke());
        videoViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(VideoViewModel.class),
                () -> owner.getValue().getViewModelStore(),
                () -> {
                    // Creation extras come from the owner when it supplies defaults, otherwise
                    // empty extras are used.
                    ViewModelStoreOwner storeOwner = owner.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory
                            ? (HasDefaultViewModelProviderFactory) storeOwner : null;
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras()
                            : CreationExtras.Empty.INSTANCE;
                },
                () -> {
                    // The factory comes from the owner when it supplies one; a Fragment does, so
                    // with this owner the fragment's default factory is used either way.
                    ViewModelStoreOwner storeOwner = owner.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory
                            ? (HasDefaultViewModelProviderFactory) storeOwner : null;
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory()
                            : getDefaultViewModelProviderFactory();
                });
        // Shared with the activity.
        pageStateViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(PageStateViewModel.class),
                () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
        // Starts with no panel state; the field is not reassigned in the methods shown here.
        uiState = NoneState.INSTANCE;
        backPressedCallback = new p0_2(this);
    }

    /**
     * Plays the first playable item whose id differs from the current item's id, in list order
     * rather than the item after the current one. Example: items [B, A, C] with A current plays B;
     * with [A, B] and A current it plays B. The event is recorded and the selection id stored
     * before playback starts, and the current playlist is passed along.
     */
    public static final void playNextItem(OttVideoFragment fragment) {
        System.out.println("OttVideoFragment.playNextItem() called");
        List<Item> items = fragment.getVideoViewModel().getItems().getValue();
        if (items != null) {
            for (Item item : items) {
                // Items that are not playable content are skipped without ending the search.
                if (item.isPlayableContentType()) {
                    String id = item.getId();
                    Item current = fragment.getPlayerViewModel().getCurrentItemLive().getValue();
                    // A null current item compares as a null id, so any playable item with a
                    // non-null id qualifies.
                    if (!Intrinsics.areEqual(id, current != null ? current.getId() : null)) {
                        System.out.println("OttVideoFragment.playNextItem() - playing next item: " + item.getTitle());
                        fragment.getVideoViewModel().onEvent(PlayerEvent.PLAY_ITEM);
                        VideoViewModel model = fragment.getVideoViewModel();
                        model.getSelection().setItemId(item.getId());
                        fragment.playItem(item, fragment.getPlayerViewModel().getPlaylist().getValue());
                        return;
                    }
                }
            }
            // The list exists but holds no other playable item: the screen stays as it is and
            // nothing is played.
            return;
        }
        // Only a null item list leaves the player by popping the back stack.
        NavHostFragment.findNavController(fragment).popBackStack();
    }

    @Override
    public final boolean getShouldShowOverlay() {
        // Always asks the base class to manage an overlay for this screen.
        return true;
    }

    @Override
    public final t_2 getOverlayLayout() {
        // Null before onCreateView and after onDestroyView, which callers of getOverlayLayout must
        // handle.
        FragmentOttVideoBinding it = this.binding;
        return it != null ? it.overlay : null;
    }

    public final void initPlayer() {
        // A new session is made on every call, so restorePlayer, which calls this after
        // releasePlayer, gets a fresh active session rather than the released one.
        MediaSessionCompat session = new MediaSessionCompat(requireContext(), "ObtaVex_video");
        session.setActive(true);
        this.mediaSession = session;
        Application application = requireActivity().getApplication();
        MediaDescriptor descriptor = this.mediaDescriptor = new MediaDescriptor(session, application);
        Item item = getPlayerViewModel().getLoadedItem().getValue();
        String title;
        // A missing item or a null title falls back to the placeholder "..." so the session always
        // has a title.
        if (item == null || (title = item.getTitle()) == null) {
            title = "...";
        }
        descriptor.setTitle(title);
        // Rereads the field that was just assigned, so this check always passes here.
        MediaDescriptor descriptor1 = this.mediaDescriptor;
        if (descriptor1 != null) {
            Item item1 = getPlayerViewModel().getLoadedItem().getValue();
            String subtitle;
            // A missing item or null subtitle becomes an empty string.
            if (item1 == null || (subtitle = item1.getSubtitle()) == null) {
                subtitle = "";
            }
            descriptor1.setSubtitle(subtitle);
        }
        // Wires the session to the descriptor as queue navigator; no player is attached to the
        // connector in this method.
        MediaSessionConnector connector = new MediaSessionConnector(this.mediaSession);
        connector.setQueueNavigator(this.mediaDescriptor);
        this.playerManager = connector;
    }

    public final VideoViewModel getVideoViewModel() {
        return (VideoViewModel) this.videoViewModel.getValue();
    }

    /**
     * When the panel is open, clears the flag and slides the panel out by its configured width.
     * When it is already closed, only menu focus is restored and the flag is left unchanged.
     */
    public final void toggleCaptionOptionsPanel() {
        if (this.captionOptionsVisible) {
            this.captionOptionsVisible = false;
            animateSidePanel(R.id.caption_options_container,
                    getResources().getDimensionPixelSize(R.dimen.ott_player_caption_options_container_width), false);
        } else {
            setMenuFocusable(true);
        }
    }

    /**
     * When the info panel is open, clears the flag and lets animateControlsVisibility slide it out
     * and fade the controls back in; otherwise only menu focus is restored.
     */
    public final void toggleInfoPanel() {
        if (this.infoVisible) {
            this.infoVisible = false;
            animateControlsVisibility();
        } else {
            setMenuFocusable(true);
        }
    }

    /**
     * Hides the progress view with visibility 8, which is View.GONE, so it also gives up its
     * layout space.
     */
    public final void hideProgressView() {
        FragmentOttVideoBinding binding = this.binding;
        View progress;
        if (binding != null) {
            progress = binding.progress;
        } else {
            progress = null;
        }
        if (progress != null) {
            progress.setVisibility(8);
        }
    }

    /**
     * Records the page in the activity-scoped view model so the activity sees the selection, then
     * swaps this screen for the page.
     */
    public final void navigateToPage(String page) {
        ((PageStateViewModel) this.pageStateViewModel.getValue()).getSelectedPage().setValue(page);
        NavDirections action = OttNavGraphDirections.Companion.actionPage(page);
        // The player is popped first, so the page destination replaces it on the back stack
        // instead of stacking on top of it.
        NavHostFragment.findNavController(this).popBackStack();
        NavHostFragment.findNavController(this).navigate(action);
    }

    /**
     * Tears down the session and playback while keeping enough state for restorePlayer. The
     * snapshot is taken after the session is gone but before the player is stopped, while the
     * player still holds its position.
     */
    public final void releasePlayer() {
        MediaSessionConnector connector = this.playerManager;
        if (connector != null) {
            // Detaching the connector from the player comes before the session is deactivated and
            // released.
            connector.setPlayer(null);
        }
        MediaSessionCompat session = this.mediaSession;
        if (session != null) {
            session.setActive(false);
        }
        MediaSessionCompat session1 = this.mediaSession;
        if (session1 != null) {
            session1.release();
        }
        PlaybackMode mode;
        SimpleExoPlayer player;
        // Mode defaults to STANDARD when unset. Position is null when there is no player, in which
        // case restorePlayer will not seek.
        this.savedPlaybackState = new SavedPlaybackState(getPlayerViewModel().getCurrentItemLive().getValue(),
                getPlayerViewModel().getPlaylist().getValue(),
                (mode = getPlayerViewModel().getPlaybackMode().getValue()) == null ? PlaybackMode.STANDARD : mode,
                (player = getPlayerViewModel().getPlayer()) != null ? Long.valueOf(player.getCurrentPosition()) : null);
        SimpleExoPlayer player1 = getPlayerViewModel().getPlayer();
        if (player1 != null) {
            player1.stop();
        }
        // Stops playback in the view model as well, after the player itself is stopped.
        getPlayerViewModel().stopPlayback();
        FragmentOttVideoBinding binding = this.binding;
        StyledPlayerView playerView;
        if (binding != null) {
            playerView = binding.playerView;
        } else {
            playerView = null;
        }
        // Detaches the view so it no longer renders the stopped player; onStart and onResume use
        // this null player to decide whether to restore.
        if (playerView != null) {
            playerView.setPlayer(null);
        }
    }

    /**
     * Rebuilds playback from savedPlaybackState, or leaves the screen when there is nothing to
     * restore. Order matters: the view model restores first, so the view can then attach the
     * player it now holds, and the seek comes last.
     */
    public final void restorePlayer() {
        SavedPlaybackState state = this.savedPlaybackState;
        Item savedItem;
        String title;
        if (state != null && (savedItem = state.getItem()) != null) {
            title = savedItem.getTitle();
        } else {
            title = null;
        }
        System.out.println("OttVideoFragment.restorePlayer() called: " + title);
        SavedPlaybackState state1 = this.savedPlaybackState;
        // No snapshot, or a snapshot without an item, hands control to the activity's back
        // handling.
        if ((state1 != null ? state1.getItem() : null) == null) {
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            PlayerViewModel model = getPlayerViewModel();
            Item item = this.savedPlaybackState.getItem();
            SavedPlaybackState state2 = this.savedPlaybackState;
            // Restores the saved item and playlist; the playlist may be null.
            model.restore(item, state2 != null ? state2.getPlaylist() : null);
            this.binding.playerView.setPlayer(getPlayerViewModel().getPlayer());
            // Creates a new media session for the restored item, as the old one was released.
            initPlayer();
            SavedPlaybackState state3 = this.savedPlaybackState;
            if (state3 != null) {
                Long position = state3.getPosition();
                // A null saved position, which happens when no player existed at release time,
                // skips the seek, so playback starts at the restored item's default position.
                if (position != null) {
                    getPlayerViewModel().seekTo(position.longValue());
                }
            }
        }
    }

    /**
     * Switches keyboard and D-pad focus between the control menus and a side panel. Passing false
     * blocks focus for both menu rows and the scrub bar, so focus can only land inside the open
     * panel.
     */
    public final void setMenuFocusable(boolean focusable) {
        FragmentOttVideoBinding binding = this.binding;
        ViewGroup topMenu = null;
        StyledPlayerView playerView;
        ViewGroup bottomMenu;
        if (binding != null && (playerView = binding.playerView) != null) {
            // The menus are looked up inside the player view's controller layout; if the binding
            // or view is missing, that menu is skipped.
            bottomMenu = (LinearLayout) playerView.findViewById(R.id.layout_bottom_menu);
        } else {
            bottomMenu = null;
        }
        // 262144 = FOCUS_AFTER_DESCENDANTS, 393216 = FOCUS_BLOCK_DESCENDANTS
        if (bottomMenu != null) {
            bottomMenu.setDescendantFocusability(!focusable ? 393216 : 262144);
        }
        FragmentOttVideoBinding binding1 = this.binding;
        if (binding1 != null) {
            StyledPlayerView playerView1 = binding1.playerView;
            if (playerView1 != null) {
                topMenu = (LinearLayout) playerView1.findViewById(R.id.layout_top_menu);
            }
        }
        if (topMenu != null) {
            topMenu.setDescendantFocusability(focusable ? 262144 : 393216);
        }
        // The scrub bar follows the same flag so it cannot take focus while a panel is open.
        View bar = this.scrubBar;
        if (bar != null) {
            bar.setFocusable(focusable);
        }
    }

    /**
     * Shows at most one action icon beside the scrubber, chosen from view-model and scrub-bar
     * state. It needs all four views; if any is missing nothing changes. All four are hidden
     * first, and they stay hidden while isFavorite is true.
     */
    public static final void updateScrubberActions(OttVideoFragment fragment) {
        FragmentOttVideoBinding binding = fragment.binding;
        ScrubDirection backwardDirection = null;
        StyledPlayerView playerView;
        ImageView leftImage;
        if (binding != null && (playerView = binding.playerView) != null) {
            leftImage = (ImageView) playerView.findViewById(R.id.image_scrubber_left_action);
        } else {
            leftImage = null;
        }
        if (leftImage != null) {
            FragmentOttVideoBinding binding1 = fragment.binding;
            StyledPlayerView playerView1;
            TextView leftText;
            if (binding1 != null && (playerView1 = binding1.playerView) != null) {
                leftText = (TextView) playerView1.findViewById(R.id.text_scrubber_left_action);
            } else {
                leftText = null;
            }
            if (leftText != null) {
                FragmentOttVideoBinding binding2 = fragment.binding;
                StyledPlayerView playerView2;
                ImageView rightImage;
                if (binding2 != null && (playerView2 = binding2.playerView) != null) {
                    rightImage = (ImageView) playerView2.findViewById(R.id.image_scrubber_right_action);
                } else {
                    rightImage = null;
                }
                if (rightImage != null) {
                    FragmentOttVideoBinding binding3 = fragment.binding;
                    StyledPlayerView playerView3;
                    TextView rightText;
                    if (binding3 != null && (playerView3 = binding3.playerView) != null) {
                        rightText = (TextView) playerView3.findViewById(R.id.text_scrubber_right_action);
                    } else {
                        rightText = null;
                    }
                    if (rightText != null) {
                        leftImage.setVisibility(8);
                        leftText.setVisibility(8);
                        rightImage.setVisibility(8);
                        rightText.setVisibility(8);
                        if (!Intrinsics.areEqual(fragment.getPlayerViewModel().isFavorite().getValue(), Boolean.TRUE)) {
                            // With exitRequested true, the sign of the display count picks the
                            // side: 1 or more shows fast-forward on the right, anything else shows
                            // rewind on the left.
                            if (Intrinsics.areEqual(fragment.getPlayerViewModel().getExitRequested().getValue(), Boolean.TRUE)) {
                                boolean showMultiplier;
                                // The multiplier text is shown only when the absolute count
                                // exceeds 1. Example: 3 shows fast-forward with "3x"; 1 shows the
                                // icon alone; -2 shows rewind with "2x".
                                if (fragment.getPlayerViewModel().getDisplayCount().getValue() != null) {
                                    Integer count = fragment.getPlayerViewModel().getDisplayCount().getValue();
                                    showMultiplier = Math.abs(count.intValue()) > 1;
                                } else {
                                    showMultiplier = false;
                                }
                                Integer displayCount = fragment.getPlayerViewModel().getDisplayCount().getValue();
                                // A null count is treated as 0, so it lands on the rewind side,
                                // where its text would read "0x" but stays hidden.
                                if ((displayCount == null ? Integer.valueOf(0) : displayCount).intValue() >= 1) {
                                    rightImage.setImageResource(R.drawable.exo_icon_fastforward);
                                    Integer count = fragment.getPlayerViewModel().getDisplayCount().getValue();
                                    rightText.setText(Math.abs(count.intValue()) + "x");
                                    rightImage.setVisibility(0);
                                    rightText.setVisibility(showMultiplier ? 0 : 8);
                                } else {
                                    leftImage.setImageResource(R.drawable.exo_icon_rewind);
                                    Integer count = fragment.getPlayerViewModel().getDisplayCount().getValue();
                                    leftText.setText(Math.abs(count == null ? 0 : count.intValue()) + "x");
                                    leftImage.setVisibility(0);
                                    leftText.setVisibility(showMultiplier ? 0 : 8);
                                }
                            } else {
                                PreviewTimeBar bar = fragment.scrubBar;
                                LiveData<ScrubDirection> scrubDirection;
                                ScrubDirection direction;
                                if (bar != null && (scrubDirection = bar.getScrubDirection()) != null) {
                                    direction = scrubDirection.getValue();
                                } else {
                                    direction = null;
                                }
                                // Any direction other than NONE enters this branch, including a
                                // null direction when there is no scrub bar; in that case neither
                                // icon matches and all stay hidden.
                                if (direction != ScrubDirection.NONE) {
                                    PreviewTimeBar bar1 = fragment.scrubBar;
                                    LiveData<ScrubDirection> scrubDirection1;
                                    ScrubDirection direction1;
                                    if (bar1 != null && (scrubDirection1 = bar1.getScrubDirection()) != null) {
                                        direction1 = scrubDirection1.getValue();
                                    } else {
                                        direction1 = null;
                                    }
                                    // Forward scrubbing shows the fast-forward icon on the right,
                                    // backward scrubbing the rewind icon on the left.
                                    if (direction1 == ScrubDirection.FORWARD) {
                                        rightImage.setImageResource(R.drawable.exo_styled_controls_fastforward);
                                        rightImage.setVisibility(0);
                                    } else {
                                        PreviewTimeBar bar2 = fragment.scrubBar;
                                        if (bar2 != null) {
                                            LiveData<ScrubDirection> scrubDirection2 = bar2.getScrubDirection();
                                            if (scrubDirection2 != null) {
                                                backwardDirection = scrubDirection2.getValue();
                                            }
                                        }
                                        if (backwardDirection == ScrubDirection.BACKWARD) {
                                            leftImage.setImageResource(R.drawable.exo_styled_controls_rewind);
                                            leftImage.setVisibility(0);
                                        }
                                    }
                                } else if (fragment.getPlayerViewModel().getPlaybackState().getValue() == PlayerState.READY) {
                                    leftImage.setVisibility(0);
                                    leftImage.setImageResource(
                                            Intrinsics.areEqual(fragment.getPlayerViewModel().isPlaying().getValue(), Boolean.TRUE)
                                                    ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Slides a side panel in or out along X by widthPixels and adjusts focus and controller
     * timeout to match. Example with width 400: showing starts at translationX 400 and springs to
     * 0; hiding starts at 0 and springs to 400, off to the right.
     */
    public final void animateSidePanel(int id, int widthPixels, boolean show) {
        // Menus lose focus while a panel is shown and get it back when it hides.
        setMenuFocusable(!show);
        FragmentOttVideoBinding binding = this.binding;
        View composeView = null;
        StyledPlayerView playerView;
        if (binding != null) {
            playerView = binding.playerView;
        } else {
            playerView = null;
        }
        if (playerView != null) {
            // A negative timeout keeps the controls on screen while the panel is open; hiding
            // restores the 5000 ms auto-hide.
            playerView.setControllerShowTimeoutMs(show ? -1 : 5000);
        }
        SpringAnimation animator = this.currentAnimator;
        if (animator != null) {
            // Cancels any slide still running so the new one starts from a known state.
            animator.cancel();
        }
        this.currentAnimator = null;
        FragmentOttVideoBinding binding1 = this.binding;
        if (binding1 != null) {
            StyledPlayerView playerView1 = binding1.playerView;
            if (playerView1 != null) {
                LinearLayout layout = (LinearLayout) playerView1.findViewById(id);
                // If the container is missing, no animation is created and currentAnimator stays
                // null.
                if (layout != null) {
                    if (show) {
                        FragmentOttVideoBinding binding2 = this.binding;
                        StyledPlayerView playerView2;
                        View infoView;
                        if (binding2 != null && (playerView2 = binding2.playerView) != null) {
                            infoView = (ComposeView) playerView2.findViewById(R.id.info_compose_view);
                        } else {
                            infoView = null;
                        }
                        if (infoView != null) {
                            // When showing, exactly one of the three Compose views is made
                            // visible, based on the type of the current panel state in
                            // VideoViewModel; the others are set to GONE.
                            infoView.setVisibility(getVideoViewModel().getPanelState().getValue() instanceof InfoState ? 0 : 8);
                        }
                        FragmentOttVideoBinding binding3 = this.binding;
                        StyledPlayerView playerView3;
                        View upNextView;
                        if (binding3 != null && (playerView3 = binding3.playerView) != null) {
                            upNextView = (ComposeView) playerView3.findViewById(R.id.up_next_compose_view);
                        } else {
                            upNextView = null;
                        }
                        if (upNextView != null) {
                            upNextView.setVisibility(getVideoViewModel().getPanelState().getValue() instanceof UpNextState ? 0 : 8);
                        }
                        FragmentOttVideoBinding binding4 = this.binding;
                        if (binding4 != null) {
                            StyledPlayerView playerView4 = binding4.playerView;
                            if (playerView4 != null) {
                                composeView = (ComposeView) playerView4.findViewById(R.id.caption_options_compose_view);
                            }
                        }
                        if (composeView != null) {
                            composeView.setVisibility(getVideoViewModel().getPanelState().getValue() instanceof CaptionsState ? 0 : 8);
                        }
                        // The container is made visible before it slides in; hiding leaves
                        // visibility to the end listener.
                        layout.setVisibility(0);
                    }
                    // Damping 0.75 gives a small overshoot, and stiffness 50 makes the slide slow
                    // and soft.
                    SpringForce force = new SpringForce(show ? (float) 0 : widthPixels);
                    force.setDampingRatio(0.75F);
                    force.setStiffness(50.0F);
                    SpringAnimation animation = new SpringAnimation(layout, DynamicAnimation.TRANSLATION_X);
                    animation.setSpring(force);
                    animation.setStartValue(show ? (float) widthPixels : 0);
                    this.currentAnimator = animation;
                    animation.start();
                    SpringAnimation animation1 = this.currentAnimator;
                    // The end listener is added after start and receives the direction, the
                    // container and this fragment.
                    animation1.addEndListener(new AnimationEndListener(show, layout, this));
                }
            }
        }
    }

    /**
     * Slides the info panel to match infoVisible and fades the top menu, scrubber and scrubber
     * times in step: full opacity when the panel is closed, 0.1 when it is open.
     */
    public final void animateControlsVisibility() {
        boolean showPanel = this.infoVisible;
        animateSidePanel(R.id.info_container, getResources().getDimensionPixelSize(R.dimen.ott_player_info_container_width),
                showPanel);
        // Controls are the inverse of the panel: an open info panel dims them.
        boolean showControls = !this.infoVisible;
        FragmentOttVideoBinding binding = this.binding;
        View scrubberTimes = null;
        StyledPlayerView playerView;
        View topMenu;
        if (binding != null && (playerView = binding.playerView) != null) {
            topMenu = playerView.findViewById(R.id.layout_top_menu);
        } else {
            topMenu = null;
        }
        if (topMenu != null) {
            FragmentOttVideoBinding binding1 = this.binding;
            StyledPlayerView playerView1;
            View scrubber;
            if (binding1 != null && (playerView1 = binding1.playerView) != null) {
                scrubber = playerView1.findViewById(R.id.player_scrubber);
            } else {
                scrubber = null;
            }
            if (scrubber != null) {
                FragmentOttVideoBinding binding2 = this.binding;
                if (binding2 != null) {
                    StyledPlayerView playerView2 = binding2.playerView;
                    if (playerView2 != null) {
                        scrubberTimes = playerView2.findViewById(R.id.player_scrubber_times);
                    }
                }
                if (scrubberTimes != null) {
                    // The top menu's alpha is the guard, so a repeated call with the same target
                    // does not restart the 230 ms fades; all three views are assumed to share that
                    // alpha.
                    if (showControls && topMenu.getAlpha() != 1.0F) {
                        topMenu.animate().alpha(1.0F).setDuration(230L);
                        scrubber.animate().alpha(1.0F).setDuration(230L);
                        scrubberTimes.animate().alpha(1.0F).setDuration(230L);
                    } else if (!showControls && topMenu.getAlpha() != 0.1F) {
                        topMenu.animate().alpha(0.1F).setDuration(230L);
                        scrubber.animate().alpha(0.1F).setDuration(230L);
                        scrubberTimes.animate().alpha(0.1F).setDuration(230L);
                    }
                }
            }
        }
    }

    /**
     * Handles a click on an item in one of the panels: closes open panels, restores the controller
     * timeout, then plays the item or navigates to its target.
     */
    @Override
    public final void onItemClicked(Item item, ActionType action, org.zenvarix.model.List list) {
        System.out.println("OttVideoFragment.onItemClicked: " + item.getTitle());
        hideProgressView();
        // Both toggles only act as a close here: an open panel slides out, a closed one just has
        // menu focus restored.
        toggleInfoPanel();
        toggleCaptionOptionsPanel();
        FragmentOttVideoBinding binding = this.binding;
        boolean navigated = false;
        StyledPlayerView playerView;
        if (binding != null) {
            playerView = binding.playerView;
        } else {
            playerView = null;
        }
        if (playerView != null) {
            // Brings back the 5000 ms auto-hide, which an open panel had turned off.
            playerView.setControllerShowTimeoutMs(5000);
        }
        if (item.isPlayableContentType()) {
            getVideoViewModel().onEvent(PlayerEvent.PLAY_ITEM);
            // Passes no playlist, unlike playNextItem, which passes the current one.
            playItem(item, null);
            FragmentOttVideoBinding binding1 = this.binding;
            if (binding1 != null) {
                StyledPlayerView playerView1 = binding1.playerView;
                if (playerView1 != null) {
                    // Hides the controls at once so the new item is seen without them.
                    playerView1.hideController();
                }
            }
        } else {
            // Non-playable items navigate only when they resolve to a target with a non-null
            // value.
            Target target = item.resolveTarget();
            if (target != null) {
                String value = target.getValue();
                if (value != null) {
                    navigateToPage(value);
                    navigated = true;
                }
            }
            if (!navigated) {
                // A short toast is the only feedback when an item neither plays nor has a page to
                // open.
                Toast.makeText(requireContext(), R.string.nothing_to_show, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Puts a Compose button into the ComposeView with the given id inside the player controls. A
     * missing binding, player view or container makes this a silent no-op; calling it again
     * replaces the button's content.
     */
    public final void addComposeButton(
            int containerViewId,
            int icon,
            int iconContentDescription,
            ControlClick onClick,
            ControlLabel label,
            Float switchSize) {
        FragmentOttVideoBinding binding = this.binding;
        if (binding != null) {
            StyledPlayerView playerView = binding.playerView;
            if (playerView != null) {
                ComposeView composeView = (ComposeView) playerView.findViewById(containerViewId);
                if (composeView != null) {
                    // Disposes the composition when the view tree's lifecycle is destroyed, tying
                    // the button to the fragment view rather than to the ComposeView being
                    // detached.
                    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
                    composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-973977342, true,
                            new ButtonContent(this, iconContentDescription, icon, label, switchSize, onClick)));
                }
            }
        }
    }

    /**
     * Rebuilds the captions button with the icon matching the view model's captions flag; a null
     * flag is treated as disabled and shows the plain icon.
     */
    public final void updateCaptionsButton() {
        addComposeButton(R.id.player_controls_cc_button_compose_view,
                Intrinsics.areEqual(getPlayerViewModel().getCaptionsEnabled().getValue(), Boolean.TRUE)
                        ? R.drawable.icon_cc_enabled : R.drawable.icon_cc,
                R.string.captions, CaptionsClick.INSTANCE, CaptionsLabel.INSTANCE, 0.5F);
    }

    /**
     * Fills the caption options ComposeView with content built from the given count, track groups
     * and flag; each call replaces the previous content. Nothing happens if the view is absent.
     */
    public static final void showCaptionOptions(Integer displayCount, List captionTrackGroups, OttVideoFragment context,
            boolean uiState) {
        FragmentOttVideoBinding binding = context.binding;
        if (binding != null) {
            StyledPlayerView playerView = binding.playerView;
            if (playerView != null) {
                ComposeView composeView = (ComposeView) playerView.findViewById(R.id.caption_options_compose_view);
                if (composeView != null) {
                    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
                    composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(2092903462, true,
                            new CaptionOptionsContent(displayCount, captionTrackGroups, context, uiState)));
                }
            }
        }
    }

    /**
     * Fills the info ComposeView with the item and its previous and next availability; each call
     * replaces the previous content.
     */
    public static final void showInfoPanel(Item itemInfo, OttVideoFragment context, boolean hasPreviousItem,
            boolean hasNextItem, boolean uiState) {
        FragmentOttVideoBinding binding = context.binding;
        if (binding != null) {
            StyledPlayerView playerView = binding.playerView;
            if (playerView != null) {
                ComposeView composeView = (ComposeView) playerView.findViewById(R.id.info_compose_view);
                if (composeView != null) {
                    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
                    composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-175648826, true,
                            new InfoContent(itemInfo, context, hasPreviousItem, hasNextItem, uiState)));
                }
            }
        }
    }

    /**
     * Fills the up-next ComposeView with the playlist and current item; each call replaces the
     * previous content.
     */
    public static final void showUpNext(List playlist, Item currentItem, OttVideoFragment context, boolean uiState) {
        FragmentOttVideoBinding binding = context.binding;
        if (binding != null) {
            StyledPlayerView playerView = binding.playerView;
            if (playerView != null) {
                ComposeView composeView = (ComposeView) playerView.findViewById(R.id.up_next_compose_view);
                if (composeView != null) {
                    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
                    composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1970641440, true,
                            new UpNextContent(playlist, currentItem, context, uiState)));
                }
            }
        }
    }

    @Override
    public final void onVisibilityChange(int visibility) {
        if (visibility == 8) {
            PlayerViewModel model = getPlayerViewModel();
            PopupMenu menu = model.getPopupMenu();
            if (menu != null) {
                menu.dismiss();
            }
            model.setPopupMenu(null);
            t_2 overlay = getOverlayLayout();
            if (overlay != null) {
                View layout = (ConstraintLayout) overlay.e;
                if (layout != null) {
                    ViewPropertyAnimator animator = layout.animate();
                    if (animator != null) {
                        // Fades the overlay to fully transparent over 230 ms, the same duration as
                        // the control fades, then runs the hide action.
                        ViewPropertyAnimator fading = animator.alpha(0.0F);
                        if (fading != null) {
                            ViewPropertyAnimator timed = fading.setDuration(230L);
                            if (timed != null) {
                                timed.withEndAction(new HideOverlayRunnable(this, 1));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment framework adds the returned
        // root.
        FragmentOttVideoBinding binding = (FragmentOttVideoBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_ott_video, container, false);
        this.binding = binding;
        // Uses the view lifecycle, not the fragment's, so bound LiveData stops updating once the
        // view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        // Releases again on destroy; each call rebuilds savedPlaybackState from the view model's
        // current values.
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept; later helpers see null
        // and do nothing.
        this.binding = null;
    }

    // Up to API 23 the player follows onPause/onResume, later versions follow onStart/onStop.
    @Override
    public final void onPause() {
        super.onPause();
        // On older API levels the player is paused and released when the fragment pauses.
        if (Build.VERSION.SDK_INT <= 23) {
            FragmentOttVideoBinding binding = this.binding;
            if (binding != null) {
                StyledPlayerView playerView = binding.playerView;
                if (playerView != null) {
                    playerView.onPause();
                }
            }
            // Release follows the view's own pause so the view stops first.
            releasePlayer();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores only when the view holds no player, which is the state releasePlayer leaves
        // behind; a view that still holds one is left alone.
        if (Build.VERSION.SDK_INT <= 23) {
            FragmentOttVideoBinding binding = this.binding;
            StyledPlayerView playerView;
            Player player;
            if (binding != null && (playerView = binding.playerView) != null) {
                player = playerView.getPlayer();
            } else {
                player = null;
            }
            if (player == null) {
                restorePlayer();
                FragmentOttVideoBinding binding1 = this.binding;
                if (binding1 != null) {
                    StyledPlayerView playerView1 = binding1.playerView;
                    if (playerView1 != null) {
                        playerView1.onResume();
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On newer API levels restoring happens in onStart, by the same rule: only when the view
        // has no player.
        if (Build.VERSION.SDK_INT > 23) {
            FragmentOttVideoBinding binding = this.binding;
            StyledPlayerView playerView;
            Player player;
            if (binding != null && (playerView = binding.playerView) != null) {
                player = playerView.getPlayer();
            } else {
                player = null;
            }
            if (player == null) {
                restorePlayer();
                FragmentOttVideoBinding binding1 = this.binding;
                if (binding1 != null) {
                    StyledPlayerView playerView1 = binding1.playerView;
                    if (playerView1 != null) {
                        playerView1.onResume();
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // On newer API levels the view is paused and playback released in onStop, so a visible but
        // paused screen keeps playing.
        if (Build.VERSION.SDK_INT > 23) {
            FragmentOttVideoBinding binding = this.binding;
            if (binding != null) {
                StyledPlayerView playerView = binding.playerView;
                if (playerView != null) {
                    playerView.onPause();
                }
            }
            releasePlayer();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VideoViewModel model = getVideoViewModel();
        // The player view receives the VideoViewModel and the current player before any observers
        // fire.
        this.binding.playerView.setViewModel(model);
        this.binding.playerView.setPlayer(getPlayerViewModel().getPlayer());
        View subtitleView = this.binding.playerView.getSubtitleView();
        if (subtitleView != null) {
            // Adds 40 dp of padding on each side so captions stay clear of the screen edges.
            subtitleView.setPadding(DimensionUtils.dpToPx(40), 0, DimensionUtils.dpToPx(40), 0);
        }
        SubtitleView subtitleView1 = this.binding.playerView.getSubtitleView();
        if (subtitleView1 != null) {
            // Raises the captions by 10 percent of the view height from the bottom.
            subtitleView1.setBottomPaddingFraction(0.1F);
        }
        SubtitleView subtitleView2 = this.binding.playerView.getSubtitleView();
        if (subtitleView2 != null) {
            // Arguments follow CaptionStyleCompat's order: foreground, background, window, edge
            // type, edge color, typeface. As ARGB ints, -1 is opaque white and 0 is transparent.
            subtitleView2.setStyle(new CaptionStyleCompat(-1,
                    ContextCompat.getColor(requireContext(), R.color.backgroundOverlayDarkStrong), 0, 0, -1, null));
        }
        // After this, onVisibilityChange receives every controller visibility change.
        this.binding.playerView.setControllerVisibilityListener(this);
        FragmentOttVideoBinding binding = this.binding;
        View overlayView = null;
        StyledPlayerView playerView;
        PreviewTimeBar bar;
        if (binding != null && (playerView = binding.playerView) != null) {
            bar = (PreviewTimeBar) playerView.findViewById(R.id.exo_progress);
        } else {
            bar = null;
        }
        // Stored even when null, which later disables focus and scrub-direction handling for it.
        this.scrubBar = bar;
        if (bar != null) {
            FragmentOttVideoBinding binding1 = this.binding;
            StyledPlayerView playerView1;
            ViewGroup thumbContainer;
            if (binding1 != null && (playerView1 = binding1.playerView) != null) {
                thumbContainer = (ViewGroup) playerView1.findViewById(R.id.container_thumb);
            } else {
                thumbContainer = null;
            }
            // The preview container and image must come from the same player view so the bar can
            // show thumbnails while scrubbing.
            bar.setThumbPreviewContainerView(thumbContainer);
        }
        PreviewTimeBar bar1 = this.scrubBar;
        if (bar1 != null) {
            FragmentOttVideoBinding binding1 = this.binding;
            StyledPlayerView playerView1;
            SimpleDraweeView thumbImage;
            if (binding1 != null && (playerView1 = binding1.playerView) != null) {
                thumbImage = (SimpleDraweeView) playerView1.findViewById(R.id.image_thumb);
            } else {
                thumbImage = null;
            }
            bar1.setThumbPreviewImageView(thumbImage);
        }
        // Info uses a smaller switch size of 0.5; next and start over pass null for the default.
        addComposeButton(R.id.player_controls_info_button_compose_view, R.drawable.icon_info, R.string.info,
                InfoClick.INSTANCE, ControlLabels.INFO, 0.5F);
        addComposeButton(R.id.player_controls_next_button_compose_view, R.drawable.exo_styled_controls_next, R.string.next,
                NextClick.INSTANCE, ControlLabels.NEXT, null);
        addComposeButton(R.id.player_controls_start_over_button_compose_view, R.drawable.exo_styled_controls_previous,
                R.string.start_over, StartOverClick.INSTANCE, ControlLabels.START_OVER, null);
        updateCaptionsButton();
        // The session is created after the buttons and before the observers, so observer callbacks
        // can find mediaDescriptor already set.
        initPlayer();
        LiveData mainState = getMainViewModel().getState();
        // Each observer gets a VideoStateHandler made with this fragment and its own index, 0 to
        // 9, and every one is bound to the view lifecycle so it stops when the view is destroyed.
        Function1 handler1 = new VideoStateHandler(this, 1);
        mainState.observe(getViewLifecycleOwner(), value -> handler1.invoke(value));
        LiveData currentItemLive = getPlayerViewModel().getCurrentItemLive();
        Function1 handler2 = new VideoStateHandler(this, 2);
        currentItemLive.observe(getViewLifecycleOwner(), value -> handler2.invoke(value));
        LiveData favorite = getPlayerViewModel().isFavorite();
        Function1 handler3 = new VideoStateHandler(this, 3);
        favorite.observe(getViewLifecycleOwner(), value -> handler3.invoke(value));
        LiveData playing = getPlayerViewModel().isPlaying();
        Function1 handler4 = new VideoStateHandler(this, 4);
        playing.observe(getViewLifecycleOwner(), value -> handler4.invoke(value));
        LiveData playbackState = getPlayerViewModel().getPlaybackState();
        Function1 handler5 = new VideoStateHandler(this, 5);
        playbackState.observe(getViewLifecycleOwner(), value -> handler5.invoke(value));
        // distinctUntilChanged stops repeated equal captions values from re-running the handler.
        LiveData captionsEnabled = Transformations.distinctUntilChanged(getPlayerViewModel().getCaptionsEnabled());
        Function1 handler6 = new VideoStateHandler(this, 6);
        captionsEnabled.observe(getViewLifecycleOwner(), value -> handler6.invoke(value));
        LiveData exitRequested = getPlayerViewModel().getExitRequested();
        Function1 handler7 = new VideoStateHandler(this, 7);
        exitRequested.observe(getViewLifecycleOwner(), value -> handler7.invoke(value));
        LiveData displayCount = getPlayerViewModel().getDisplayCount();
        Function1 handler8 = new VideoStateHandler(this, 8);
        displayCount.observe(getViewLifecycleOwner(), value -> handler8.invoke(value));
        PreviewTimeBar bar2 = this.scrubBar;
        // The scrub direction is observed only when the scrub bar exists and exposes direction
        // data.
        if (bar2 != null) {
            LiveData scrubDirection = bar2.getScrubDirection();
            if (scrubDirection != null) {
                Function1 handler9 = new VideoStateHandler(this, 9);
                scrubDirection.observe(getViewLifecycleOwner(), value -> handler9.invoke(value));
            }
        }
        LiveData items = getVideoViewModel().getItems();
        Function1 handler0 = new VideoStateHandler(this, 0);
        items.observe(getViewLifecycleOwner(), value -> handler0.invoke(value));
        // Collects in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new PlaybackCollector(this, null));
        // Registered against the view lifecycle owner, so the callback is removed with the view
        // and not left on the activity.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), this.backPressedCallback);
        // Focus starts on the player view so key input reaches the controls right away.
        this.binding.playerView.requestFocus();
        // Controls auto-hide after 5000 ms, the same value restored after panels close.
        this.binding.playerView.setControllerShowTimeoutMs(5000);
        // Title and subtitle start empty until an observer fills them.
        this.binding.titleView.setText("");
        this.binding.subtitleView.setText("");
        t_2 overlay = getOverlayLayout();
        View background;
        if (overlay != null) {
            background = (ConstraintLayout) overlay.e;
        } else {
            background = null;
        }
        if (background != null) {
            // Gives the overlay a heavy dark background color from resources.
            background.setBackground(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.backgroundOverlayDarkHeavy)));
        }
        t_2 overlay1 = getOverlayLayout();
        View hidden;
        if (overlay1 != null) {
            hidden = (ConstraintLayout) overlay1.e;
        } else {
            hidden = null;
        }
        if (hidden != null) {
            // The overlay starts invisible, value 4 being View.INVISIBLE, which keeps its layout
            // space.
            hidden.setVisibility(4);
        }
        t_2 overlay2 = getOverlayLayout();
        if (overlay2 != null) {
            overlayView = (ConstraintLayout) overlay2.e;
        }
        if (overlayView != null) {
            // Alpha starts at 0 as well, so a later fade-in can animate from fully transparent.
            overlayView.setAlpha(0.0F);
        }
    }
}
