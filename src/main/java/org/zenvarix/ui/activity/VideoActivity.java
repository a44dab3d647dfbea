/*
 * Runs a full-screen video player screen and connects it to a shared player view model, a local
 * broadcast for page navigation, a bound service, and a cast session. onCreate inflates and checks
 * the layout, attaches the MediaPlayerViewModel's player to the StyledPlayerView, wires the
 * control buttons and seven LiveData observers, and sets up picture-in-picture. Later callbacks
 * react to lifecycle, picture-in-picture and cast events by pausing, releasing or handing off that
 * same player. The playerController field must be assigned before onCreate runs, because
 * getPlayerController throws when it is null. The binding field is cleared in onDestroy, so every
 * method reads it through null checks.
 */
package org.zenvarix.ui.activity;

import kotlin.jvm.internal.Ref;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.viewmodel2.VideoViewModel;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import androidx.viewbinding.ViewBindings;

import androidx.core.content.ContextCompat;

import app.session.SwitchingServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import org.zenvarix.databinding.ActivityVideoBinding;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.util.Rational;
import android.app.PictureInPictureParams;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.Lifecycle;
import androidx.mediarouter.app.MediaRouteButton;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.Session;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.j_2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import java.util.Date;
import java.util.List;

import app.playback.ShareViewModel;
import app.playback.AppSettings;

import app.installation.ItemTextKt;

import app.cast.CastLauncher;
import app.cast.CastVideoMapper;

import androidx.compose.ui.platform.ViewCompositionStrategy;


import org.zenvarix.R;
import org.zenvarix.model.Asset;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import org.zenvarix.model.Target;
import org.zenvarix.player.KillPnpService;

import app.player.MediaPlayerViewModel;
import app.player.LocalBinder;

import app.cast2.InjectableActivity;
import app.cast2.VideoClickListener;
import app.cast2.VideoTransitionListener;
import app.cast2.VideoStateObserver;
import videoscreen.StartingSoonContent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Also serves as the player view's controller visibility listener; it is registered in onCreate,
 * and onVisibilityChange re-applies immersive mode whenever the controls hide.
 */
public final class VideoActivity extends InjectableActivity implements StyledPlayerControlView.VisibilityListener {
    /**
     * Set in onCreate once every required view is found and set back to null in onDestroy; the
     * code reads it through null checks because of this.
     */
    public ActivityVideoBinding binding;
    /**
     * Set to true by fadeOutCard before its fade animation starts, so the flag is already true
     * while the card is still fading out.
     */
    public boolean isCardHidden;
    public boolean isFullscreen;
    public boolean isSubtitleStyled;
    public boolean isErrorShown;
    /**
     * Resolves VideoViewModel from this activity's view model store on the first getViewModel call
     * and returns that same instance on later calls.
     */
    public final kotlin.Lazy viewModelLazy = new ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VideoViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
    /**
     * Starts as a 640 by 360 rectangle, matching the 16:9 ratio used for picture-in-picture. The
     * player view's layout listener overwrites it with the view's on-screen bounds.
     */
    public Rect pipSourceRect = new Rect(0, 0, 640, 360);
    public Item currentItem;
    /**
     * Looked up in onCreate; toggleFullscreenLayout does nothing while this is null.
     */
    public ViewGroup playerControlsContainer;
    public EpoxyRecyclerView playlistRecyclerView;
    public PopupMenu overflowMenu;
    public boolean isPlaybackRequested;
    public MediaPlayerViewModel playerController;
    public ShareViewModel appSettingsHolder;
    public LocalBinder castDialogHelper;
    /**
     * Needed by onSessionStarted, which throws an uninitialized-property exception if this is
     * still null when a cast session begins.
     */
    public AppSettings appSettings;
    /**
     * Bound in onStart and unbound in onStop, so the two calls stay paired across each visible
     * period of the activity.
     */
    public final SwitchingServiceConnection serviceConnection = new SwitchingServiceConnection(this, 3);

    public VideoActivity() {
        super(1);
    }

    /**
     * Static helper that takes the activity as an explicit argument. The page id is the item's
     * resolved target value when the item, its target and the value are all non-null, and
     * defaultValue otherwise. With a null item, for example, the broadcast carries defaultValue
     * unchanged.
     */
    public static final void exitPlayerAndOpenPageForItem(VideoActivity this$0, Item item, boolean z, String defaultValue) {
        String title = item != null ? item.getTitle() : null;
        String id = item != null ? item.getId() : null;
        Target target = item != null ? item.resolveTarget() : null;
        Log.d("PLAY_TEST", new StringBuilder("VideoActivity.exitPlayerAndOpenPageForItem: ").append(title).append(" - ").append(id).append(" - ").append(target != null ? target.getValue() : null).toString());
        if (item != null) {
            Target target2 = item.resolveTarget();
            if (target2 != null) {
                String value = target2.getValue();
                if (value != null) {
                    defaultValue = value;
                }
            }
        }
        // Navigation is requested through an in-process local broadcast named "transitionToPage".
        // This activity does not start the page itself.
        Intent pageIntentForItems = new Intent("transitionToPage");
        pageIntentForItems.putExtra("pageId", defaultValue);
        LocalBroadcastManager.getInstance(this$0).sendBroadcast(pageIntentForItems);
        // Only when z is true does the player view let go of the player before the controller
        // releases it, and only then does the activity finish. With z false the player keeps
        // running.
        if (z) {
            ActivityVideoBinding cardViewHolder = this$0.binding;
            StyledPlayerView styledPlayerView = cardViewHolder != null ? (StyledPlayerView) cardViewHolder.playerView : null;
            if (styledPlayerView != null) {
                styledPlayerView.setPlayer(null);
            }
            this$0.getPlayerController().release();
            this$0.finish();
        }
    }

    /**
     * Hides the card at once by logic and over 230 ms by sight: the flag is set first, then the
     * alpha fades to 0.
     */
    public final void fadeOutCard() {
        this.isCardHidden = true;
        ActivityVideoBinding cardViewHolder = this.binding;
        if (cardViewHolder != null) {
            CardView cardView = (CardView) cardViewHolder.cardView;
            if (cardView != null) {
                ViewPropertyAnimator viewPropertyAnimator = cardView.animate();
                if (viewPropertyAnimator != null) {
                    ViewPropertyAnimator viewPropertyAnimatorAlpha = viewPropertyAnimator.alpha(0.0f);
                    if (viewPropertyAnimatorAlpha != null) {
                        ViewPropertyAnimator viewPropertyAnimatorDuration = viewPropertyAnimatorAlpha.setDuration(230L);
                        if (viewPropertyAnimatorDuration != null) {
                            // GONE is set only after the fade ends, so the card stays visible
                            // while it animates and then stops taking layout space.
                            viewPropertyAnimatorDuration.withEndAction(() -> cardView.setVisibility(View.GONE));
                        }
                    }
                }
            }
        }
    }

    public final void playNextItem() {
        fadeOutCard();
        System.out.println((Object) "[PLAY_NEXT_TEST] VideoActivity.playNextItem");
        // Reads the view model's current playlist snapshot. Items that arrive later through
        // LiveData are not seen by this call.
        List d = (List) getViewModel().playlistItems.getValue();
        if (d != null) {
            // Walks the playlist in order. It plays the first playable item whose id Intrinsics.areEqual does
            // not match against the current item's id, then stops. If the list is null or nothing
            // qualifies, nothing plays, but the card stays hidden because fadeOutCard already ran.
            for (Item it2 : (List<Item>) d) {
                String title = it2.getTitle();
                String id = it2.getId();
                boolean zIsMediaPlayable = it2.isMediaPlayable();
                Media media = it2.getMedia();
                String id2 = media != null ? media.getId() : null;
                Media media2 = it2.getMedia();
                List<Asset> assets;
                Integer numValueOf = (media2 == null || (assets = media2.getAssets()) == null) ? null : Integer.valueOf(assets.size());
                Media media3 = it2.getMedia();
                Date programStart = media3 != null ? media3.getProgramStart() : null;
                Media media4 = it2.getMedia();
                // Diagnostic line only; each optional media field falls back to null when the item
                // has no media.
                String string = new StringBuilder("[PLAY_NEXT_TEST] VideoActivity.playNextItem: item: ").append(title).append(" - ").append(id).append(", isPlayable: ").append(zIsMediaPlayable).append(", media.id: ").append(id2).append(", media.assets: ").append(numValueOf).append(", programStart: ").append(programStart).append(", mustWaitToPlayUntil: ").append(media4 != null ? media4.getMustWaitToPlayUntil() : null).toString();
                System.out.println((Object) string);
                if (it2.isMediaPlayable()) {
                    String id3 = it2.getId();
                    Item itemD = (Item) getPlayerController().getItemLiveData().getValue();
                    if (!Intrinsics.areEqual(id3, itemD != null ? itemD.getId() : null)) {
                        VideoViewModel viewModel = getViewModel();
                        // The view model's current item id is updated before play is called, so it
                        // already names the item that is about to start.
                        viewModel.currentItemId = it2.getId();
                        // The next item plays inside the controller's current active group, which
                        // is read from its LiveData at call time.
                        getPlayerController().play(it2, (org.zenvarix.model.List) getPlayerController().getActiveGroupLiveData().getValue(), false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the Compose overlay for media that has not started yet. A null program start,
     * or one earlier than now, hides the overlay and returns. A start equal to the current instant
     * gives a compareTo of 0, so the overlay is still shown.
     */
    public final void updateStartingSoonComposeView(Item item, Media media, boolean isLive) {
        int i;
        Date programStart = media.getProgramStart();
        if (programStart == null || media.getProgramStart().compareTo(new Date()) < 0) {
            ActivityVideoBinding cardViewHolder = this.binding;
            ComposeView composeView = cardViewHolder != null ? (ComposeView) cardViewHolder.startingSoonView : null;
            if (composeView != null) {
                composeView.setVisibility(8);
                return;
            }
            return;
        }
        // The subtitle sits in a Ref.ObjectRef so StartingSoonContent gets the value chosen here.
        // It starts as item.getSubtitle and is replaced by the display subtitle only when that is
        // non-null and non-empty.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = item.getSubtitle();
        String strS = ItemTextKt.getDisplaySubtitle(item);
        if (strS != null && strS.length() != 0) {
            objectRef.element = ItemTextKt.getDisplaySubtitle(item);
        }
        String title = item.getTitle();
        Date programStart2 = media.getProgramStart();
        System.out.println((Object) ("[StartingSoon] updateStartingSoonComposeView: " + title + " - " + objectRef.element + " - " + programStart2 + " - " + isLive));
        // The bottom margin input depends on mode: live and fullscreen gives 228, live and not
        // fullscreen gives 108, and anything not live gives 16. The chosen number is then passed
        // through j_2.P.
        if (isLive) {
            i = this.isFullscreen ? 228 : 108;
        } else {
            i = 16;
        }
        int bottomMargin = j_2.P(i);
        ActivityVideoBinding cardViewHolder2 = this.binding;
        ComposeView composeView2 = cardViewHolder2 != null ? (ComposeView) cardViewHolder2.startingSoonView : null;
        ViewGroup.LayoutParams layoutParams = composeView2 != null ? composeView2.getLayoutParams() : null;
        // Only MarginLayoutParams can carry a bottom margin. Any other params type leaves the
        // margin alone, while the view is still shown and given content.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            // Left, top and right margins are kept as they are; only the bottom one changes.
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, bottomMargin);
        }
        ActivityVideoBinding cardViewHolder3 = this.binding;
        ComposeView composeView3 = cardViewHolder3 != null ? (ComposeView) cardViewHolder3.startingSoonView : null;
        if (composeView3 != null) {
            composeView3.setVisibility(0);
        }
        ActivityVideoBinding cardViewHolder4 = this.binding;
        ComposeView composeView4 = cardViewHolder4 != null ? (ComposeView) cardViewHolder4.startingSoonView : null;
        if (composeView4 != null) {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached, so it survives a detach and reattach.
            composeView4.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
            // Every call replaces the overlay's content with a new composable built from the
            // current item, subtitle holder, media and live flag.
            composeView4.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(1161223805, true, new StartingSoonContent(item, objectRef, media, isLive, composeView4, this)));
        }
    }

    @Override
    public final void onBackPressed() {
        // After the default back handling, the player view lets go of the player and the
        // controller releases it, so playback does not continue after back.
        super.onBackPressed();
        ActivityVideoBinding cardViewHolder = this.binding;
        StyledPlayerView styledPlayerView = cardViewHolder != null ? (StyledPlayerView) cardViewHolder.playerView : null;
        if (styledPlayerView != null) {
            styledPlayerView.setPlayer(null);
        }
        getPlayerController().release();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window flags are set before the content view is inflated and attached.
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        LayoutInflater layoutInflater = getLayoutInflater();
        View rootView = layoutInflater.inflate(2131558429, null, false);
        // Each required child view is looked up in turn; the first missing one is reported by its id.
        int missingViewId = 2131361955;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131361955);
        if (materialButton != null) {
            missingViewId = 2131361956;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131361956);
            if (materialButton2 != null) {
                ConstraintLayout root = (ConstraintLayout) rootView;
                ComposeView startingSoonView = (ComposeView) ViewBindings.findChildViewById(rootView, 2131362610);
                if (startingSoonView != null) {
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131362668);
                    if (textView != null) {
                        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, 2131362719);
                        if (cardView != null) {
                            StyledPlayerView playerView = (StyledPlayerView) ViewBindings.findChildViewById(rootView, 2131362732);
                            if (playerView != null) {
                                // The root layout is passed twice: once as the binding's root and
                                // once as its constraint layout field.
                                this.binding = new ActivityVideoBinding(root, materialButton, materialButton2, root, startingSoonView, textView, cardView, playerView);
                                setContentView(root);
                                ActivityVideoBinding cardViewHolder = this.binding;
                                StyledPlayerView styledPlayerView = cardViewHolder != null ? (StyledPlayerView) cardViewHolder.playerView : null;
                                if (styledPlayerView != null) {
                                    // The view shows the controller's own player instance, so
                                    // playback state is shared with the view model and not owned
                                    // by the view.
                                    styledPlayerView.setPlayer(getPlayerController().getPlayer());
                                }
                                ActivityVideoBinding cardViewHolder2 = this.binding;
                                StyledPlayerView styledPlayerView2 = cardViewHolder2 != null ? (StyledPlayerView) cardViewHolder2.playerView : null;
                                if (styledPlayerView2 != null) {
                                    styledPlayerView2.setControllerVisibilityListener(this);
                                }
                                ActivityVideoBinding cardViewHolder3 = this.binding;
                                View subtitleView = (cardViewHolder3 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder3.playerView) == null) ? null : styledPlayerView2.getSubtitleView();
                                if (subtitleView != null) {
                                    // Subtitles get equal horizontal padding from j_2.P(20) on
                                    // each side and no top padding.
                                    subtitleView.setPadding(j_2.P(20), 0, j_2.P(20), j_2.P(0));
                                }
                                ActivityVideoBinding cardViewHolder4 = this.binding;
                                SubtitleView subtitleView2 = (cardViewHolder4 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder4.playerView) == null) ? null : styledPlayerView2.getSubtitleView();
                                if (subtitleView2 != null) {
                                    // The subtitle baseline is lifted by a tenth of the subtitle
                                    // view's height from the bottom.
                                    subtitleView2.setBottomPaddingFraction(0.1f);
                                }
                                ActivityVideoBinding cardViewHolder5 = this.binding;
                                SubtitleView subtitleView3 = (cardViewHolder5 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder5.playerView) == null) ? null : styledPlayerView2.getSubtitleView();
                                if (subtitleView3 != null) {
                                    // Captions are restyled so their background uses the mild_grey
                                    // color resource.
                                    subtitleView3.setStyle(new CaptionStyleCompat(-1, ContextCompat.getColor(this, R.color.mild_grey), 0, 0, -1, null));
                                }
                                ActivityVideoBinding cardViewHolder6 = this.binding;
                                // binding was assigned a few lines above, so this check cannot
                                // fail here.
                                Intrinsics.checkNotNull(cardViewHolder6);
                                this.playerControlsContainer = (ViewGroup) ((StyledPlayerView) cardViewHolder6.playerView).findViewById(R.id.player_controls_container);
                                ActivityVideoBinding cardViewHolder7 = this.binding;
                                Intrinsics.checkNotNull(cardViewHolder7);
                                // Kept as a field so the playlist list can be reached later
                                // without another view lookup.
                                this.playlistRecyclerView = (EpoxyRecyclerView) ((StyledPlayerView) cardViewHolder7.playerView).findViewById(R.id.epoxyRecyclerView);
                                ActivityVideoBinding cardViewHolder8 = this.binding;
                                this.mediaRouteButton = (cardViewHolder8 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder8.playerView) == null) ? null : (MediaRouteButton) styledPlayerView2.findViewById(R.id.cast_button);
                                MediaRouteButton mediaRouteButton = this.mediaRouteButton;
                                if (mediaRouteButton != null) {
                                    Context applicationContext = getApplicationContext();
                                    MediaRouteButton mediaRouteButton2 = this.mediaRouteButton;
                                    Intrinsics.checkNotNull(mediaRouteButton2);
                                    // The button gets the cast context's route selector and opens the default
                                    // media router dialog.
                                    CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton2);
                                    MediaRouteButton mediaRouteButton3 = this.mediaRouteButton;
                                    if (mediaRouteButton3 != null) {
                                        getCastLauncher();
                                        // The cast button is shown only while CastLauncher reports
                                        // available devices and is hidden otherwise.
                                        // showIntroOverlay repeats this check later.
                                        mediaRouteButton3.setVisibility(CastLauncher.hasCastDevices(this) ? 0 : 8);
                                    }
                                }
                                ActivityVideoBinding cardViewHolder9 = this.binding;
                                Button childAt = (cardViewHolder9 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder9.playerView) == null) ? null : (Button) styledPlayerView2.findViewById(R.id.exo_go_to_start);
                                if (childAt != null) {
                                    // Each control gets a VideoClickListener built with this
                                    // activity and its own integer from 0 to 6. The integer
                                    // selects which action that listener handles.
                                    childAt.setOnClickListener(new VideoClickListener(this, 0));
                                }
                                ActivityVideoBinding cardViewHolder10 = this.binding;
                                Button buttonF = (cardViewHolder10 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder10.playerView) == null) ? null : (Button) styledPlayerView2.findViewById(R.id.playlist_button);
                                if (buttonF != null) {
                                    buttonF.setOnClickListener(new VideoClickListener(this, 1));
                                }
                                ActivityVideoBinding cardViewHolder11 = this.binding;
                                View buttonF2 = (cardViewHolder11 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder11.playerView) == null) ? null : styledPlayerView2.findViewById(R.id.exo_play_pause);
                                if (buttonF2 != null) {
                                    buttonF2.setOnClickListener(new VideoClickListener(this, 2));
                                }
                                ActivityVideoBinding cardViewHolder12 = this.binding;
                                Button buttonF3 = (cardViewHolder12 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder12.playerView) == null) ? null : (Button) styledPlayerView2.findViewById(R.id.fullscreen_button);
                                if (buttonF3 != null) {
                                    buttonF3.setOnClickListener(new VideoClickListener(this, 3));
                                }
                                ActivityVideoBinding cardViewHolder18 = this.binding;
                                View viewF4 = (cardViewHolder18 == null || (styledPlayerView2 = (StyledPlayerView) cardViewHolder18.playerView) == null) ? null : styledPlayerView2.findViewById(R.id.open_in_app_button);
                                if (viewF4 != null) {
                                    viewF4.setOnClickListener(new VideoClickListener(this, 4));
                                }
                                ActivityVideoBinding cardViewHolder13 = this.binding;
                                // The two card buttons come from the binding directly; the
                                // controls above are looked up inside the player view.
                                View view = cardViewHolder13 != null ? (MaterialButton) cardViewHolder13.firstButton : null;
                                if (view != null) {
                                    view.setOnClickListener(new VideoClickListener(this, 5));
                                }
                                ActivityVideoBinding cardViewHolder14 = this.binding;
                                View view2 = cardViewHolder14 != null ? (MaterialButton) cardViewHolder14.secondButton : null;
                                if (view2 != null) {
                                    view2.setOnClickListener(new VideoClickListener(this, 6));
                                }
                                // Default picture-in-picture parameters with a 16:9 aspect ratio
                                // are set only on API 26 or higher and only when the device
                                // declares the picture-in-picture feature.
                                if (Build.VERSION.SDK_INT >= 26 && getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                                    setPictureInPictureParams(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).setSourceRectHint(this.pipSourceRect).build());
                                }
                                ActivityVideoBinding cardViewHolder15 = this.binding;
                                if (cardViewHolder15 != null && (styledPlayerView = (StyledPlayerView) cardViewHolder15.playerView) != null) {
                                    styledPlayerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                                        // The picture-in-picture window grows out of the player's place on screen.
                                        v.getGlobalVisibleRect(this.pipSourceRect);
                                    });
                                }
                                // The playlist button's visibility follows picture-in-picture
                                // support: from API 24 it is shown only when the device has the
                                // feature, and below API 24 it is always hidden.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    ActivityVideoBinding cardViewHolder16 = this.binding;
                                    View viewF = (cardViewHolder16 == null || (styledPlayerView = (StyledPlayerView) cardViewHolder16.playerView) == null) ? null : (Button) styledPlayerView.findViewById(R.id.playlist_button);
                                    if (viewF != null) {
                                        viewF.setVisibility(!getPackageManager().hasSystemFeature("android.software.picture_in_picture") ? 8 : 0);
                                    }
                                } else {
                                    ActivityVideoBinding cardViewHolder17 = this.binding;
                                    View viewF2 = (cardViewHolder17 == null || (styledPlayerView = (StyledPlayerView) cardViewHolder17.playerView) == null) ? null : (Button) styledPlayerView.findViewById(R.id.playlist_button);
                                    if (viewF2 != null) {
                                        viewF2.setVisibility(8);
                                    }
                                }
                                LiveData itemLiveData = getPlayerController().getItemLiveData();
                                VideoStateObserver videoStateObserver = new VideoStateObserver(this, 1);
                                // All seven observers are tied to this activity's lifecycle, so
                                // they stop receiving updates when it is destroyed. Each
                                // VideoStateObserver carries its own index so it knows which
                                // stream it handles.
                                itemLiveData.observe(this, (videoStateObserver)::invoke);
                                LiveData mediaLiveData = getPlayerController().getMediaLiveData();
                                VideoStateObserver videoStateObserver2 = new VideoStateObserver(this, 2);
                                mediaLiveData.observe(this, (videoStateObserver2)::invoke);
                                LiveData queueLiveData = getPlayerController().getPlayListLiveData();
                                VideoStateObserver videoStateObserver3 = new VideoStateObserver(this, 3);
                                queueLiveData.observe(this, (videoStateObserver3)::invoke);
                                LiveData isLiveData = getPlayerController().isLiveData();
                                VideoStateObserver videoStateObserver4 = new VideoStateObserver(this, 4);
                                isLiveData.observe(this, (videoStateObserver4)::invoke);
                                LiveData scaleModeLiveData = getPlayerController().getScaleModeLiveData();
                                VideoStateObserver videoStateObserver5 = new VideoStateObserver(this, 5);
                                scaleModeLiveData.observe(this, (videoStateObserver5)::invoke);
                                // Besides the player controller's streams, the countdown and
                                // playlist items from the view model are observed here.
                                LiveData dCurrentIndex = getViewModel().countdown;
                                VideoStateObserver videoStateObserver6 = new VideoStateObserver(this, 6);
                                dCurrentIndex.observe(this, (videoStateObserver6)::invoke);
                                LiveData playlistItems = getViewModel().playlistItems;
                                VideoStateObserver videoStateObserver7 = new VideoStateObserver(this, 7);
                                playlistItems.observe(this, (videoStateObserver7)::invoke);
                                // The service is also started outright, but only when the state
                                // read through ProcessLifecycleOwner is at least STARTED. This keeps it alive beyond
                                // the onStart/onStop binding.
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    Intent intent = new Intent(this, (Class<?>) KillPnpService.class);
                                    startService(intent);
                                }
                                return;
                            }
                            missingViewId = 2131362732;
                        } else {
                            missingViewId = 2131362719;
                        }
                    } else {
                        missingViewId = 2131362668;
                    }
                } else {
                    missingViewId = 2131362610;
                }
            }
        }
        // Reached when any lookup above fails; missingViewId then holds the id of the first
        // required view that is absent. The error names that resource, and the exception stops
        // activity creation.
        String resourceName = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Same teardown as onBackPressed, followed by clearing the binding. Callbacks that arrive
        // later see null and skip their view work.
        ActivityVideoBinding cardViewHolder = this.binding;
        StyledPlayerView styledPlayerView = cardViewHolder != null ? (StyledPlayerView) cardViewHolder.playerView : null;
        if (styledPlayerView != null) {
            styledPlayerView.setPlayer(null);
        }
        getPlayerController().release();
        this.binding = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Below API 24 pausing always pauses playback. From API 24 on, pausing is skipped while in
        // picture-in-picture, so the video keeps playing in the small window.
        if (Build.VERSION.SDK_INT < 24) {
            getPlayerController().pausePlayback();
        } else {
            if (isInPictureInPictureMode()) {
                return;
            }
            getPlayerController().pausePlayback();
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean z, Configuration newConfig) {
        // The two-argument overload is passed to super only on API 26 or higher.
        if (Build.VERSION.SDK_INT >= 26) {
            super.onPictureInPictureModeChanged(z, newConfig);
        }
        // Entering picture-in-picture hides the player controls and the starting-soon overlay,
        // leaving only video in the small window.
        if (z) {
            ActivityVideoBinding cardViewHolder = this.binding;
            StyledPlayerView styledPlayerView = cardViewHolder != null ? (StyledPlayerView) cardViewHolder.playerView : null;
            if (styledPlayerView != null) {
                styledPlayerView.hideController();
            }
            ActivityVideoBinding cardViewHolder2 = this.binding;
            View cardView = cardViewHolder2 != null ? (ComposeView) cardViewHolder2.startingSoonView : null;
            if (cardView != null) {
                cardView.setVisibility(8);
                return;
            }
            return;
        }
        // Leaving picture-in-picture shows the controls again and rebuilds the starting-soon
        // overlay, but only when both item and media are present. The live flag is passed as true
        // no matter what the isLive stream holds.
        ActivityVideoBinding cardViewHolder3 = this.binding;
        StyledPlayerView styledPlayerView2 = cardViewHolder3 != null ? (StyledPlayerView) cardViewHolder3.playerView : null;
        if (styledPlayerView2 != null) {
            styledPlayerView2.showController();
        }
        if (getPlayerController().getItemLiveData().getValue() == null || getPlayerController().getMediaLiveData().getValue() == null) {
            return;
        }
        Object itemD = getPlayerController().getItemLiveData().getValue();
        Intrinsics.checkNotNull(itemD);
        Object mediaD = getPlayerController().getMediaLiveData().getValue();
        Intrinsics.checkNotNull(mediaD);
        updateStartingSoonComposeView((Item) itemD, (Media) mediaD, true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The KillPnpService binding is active from each onStart to the next onStop.
        bindService(new Intent(this, (Class<?>) KillPnpService.class), this.serviceConnection, 1);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Playback is paused and the service unbound on every stop. Then, on API 24 or higher with
        // picture-in-picture support, the whole task is removed. Stopping the activity, including
        // closing its picture-in-picture window, therefore ends the screen instead of leaving it
        // in recents.
        getPlayerController().pausePlayback();
        unbindService(this.serviceConnection);
        if (Build.VERSION.SDK_INT >= 24 && getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            finishAndRemoveTask();
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Picture-in-picture starts automatically on leaving only when Intrinsics.areEqual matches the playing
        // state against TRUE. Paused or unknown playback lets the activity go to the background
        // normally.
        if (Intrinsics.areEqual(getPlayerController().isPlayingLiveData().getValue(), Boolean.TRUE)) {
            enterPictureInPicture();
        }
    }

    /**
     * Hiding the player controls puts the window back into sticky immersive mode, as onWindowFocusChanged does.
     */
    @Override
    public final void onVisibilityChange(int visibility) {
        if (visibility != View.VISIBLE) {
            getWindow().getDecorView().setSystemUiVisibility(4102);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            // Sticky immersive mode: hide the status and navigation bars.
            getWindow().getDecorView().setSystemUiVisibility(4102);
        }
    }

    @Override
    public final void showIntroOverlay(boolean z) {
        super.showIntroOverlay(z);
        // Re-checks cast device availability when the intro overlay changes state, since devices
        // may have been found after onCreate set the button's visibility.
        MediaRouteButton mediaRouteButton = this.mediaRouteButton;
        if (mediaRouteButton != null) {
            getCastLauncher();
            mediaRouteButton.setVisibility(CastLauncher.hasCastDevices(this) ? 0 : 8);
        }
    }

    @Override
    public final void onSessionStarted(Session session) {
        Item item = (Item) getPlayerController().getItemLiveData().getValue();
        if (item == null || getPlayerController().getMediaLiveData().getValue() == null) {
            return;
        }
        CastLauncher castLauncher = getCastLauncher();
        Object mediaD = getPlayerController().getMediaLiveData().getValue();
        Intrinsics.checkNotNull(mediaD);
        Media media = (Media) mediaD;
        Player player = getPlayerController().getPlayer();
        long currentPosition = player != null ? player.getCurrentPosition() : 0L;
        Player player2 = getPlayerController().getPlayer();
        Long duration = player2 != null ? Long.valueOf(player2.getDuration()) : null;
        AppSettings appSettings = this.appSettings;
        if (appSettings != null) {
            castLauncher.loadMedia(CastVideoMapper.buildCastVideo(item, media, currentPosition, duration, appSettings), this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appSettings");
            throw null;
        }
    }

    /**
     * Flips between the normal and fullscreen control layouts by rewiring constraints inside the
     * player view. It returns at once if the controls container was never found, and the
     * fullscreen flag is left unchanged in that case.
     */
    public final void toggleFullscreenLayout() {
        ViewGroup constraintLayout = this.playerControlsContainer;
        if (constraintLayout == null) {
            return;
        }
        boolean z = !this.isFullscreen;
        this.isFullscreen = z;
        // The container is made visible only when entering fullscreen. Leaving fullscreen does not
        // hide it here.
        if (z) {
            constraintLayout.setVisibility(0);
        }
        // The button icon shows the action it will take next: the exit icon while fullscreen and
        // the enter icon otherwise.
        int iconId = this.isFullscreen ? R.drawable.ic_fullscreen_exit : R.drawable.ic_fullscreen;
        Drawable icon = ContextCompat.getDrawable(getBaseContext(), iconId);
        ActivityVideoBinding cardViewHolder = this.binding;
        StyledPlayerView styledPlayerView = cardViewHolder != null ? (StyledPlayerView) cardViewHolder.playerView : null;
        MaterialButton materialButtonF = styledPlayerView != null ? (MaterialButton) styledPlayerView.findViewById(R.id.fullscreen_button) : null;
        if (materialButtonF != null) {
            materialButtonF.setIcon(icon);
        }
        ActivityVideoBinding cardViewHolder2 = this.binding;
        StyledPlayerView styledPlayerView2 = cardViewHolder2 != null ? (StyledPlayerView) cardViewHolder2.playerView : null;
        ConstraintLayout constraintLayout2 = styledPlayerView2 != null ? (ConstraintLayout) styledPlayerView2.findViewById(2131362499) : null;
        // If the inner constraint layout is not found, the flag and icon have already changed but
        // the constraints are not touched.
        if (constraintLayout2 == null) {
            return;
        }
        androidx.constraintlayout.widget.ConstraintSet o_2Var = new androidx.constraintlayout.widget.ConstraintSet();
        // The set starts as a copy of the layout's current constraints, so only the connections
        // changed below differ from the current layout.
        o_2Var.clone(constraintLayout2);
        // In fullscreen, the video info layout's bottom attaches to the top of the controls
        // container, and the container's bottom attaches to the bottom of the inner layout. In
        // normal mode, the container's top attaches to the layout's bottom and the video info
        // bottom attaches to the card_view top.
        if (this.isFullscreen) {
            o_2Var.connect(R.id.video_info_layout, 4, R.id.player_controls_container, 3);
            o_2Var.connect(R.id.player_controls_container, 3, -1, 4);
            o_2Var.connect(R.id.player_controls_container, 4, constraintLayout2.getId(), 4);
        } else {
            o_2Var.connect(R.id.player_controls_container, 4, -1, 4);
            o_2Var.connect(R.id.player_controls_container, 3, constraintLayout2.getId(), 4);
            o_2Var.connect(R.id.video_info_layout, 4, R.id.card_view, 3);
        }
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(300L);
        autoTransition.setInterpolator(new AccelerateDecelerateInterpolator());
        autoTransition.addListener(new VideoTransitionListener(this, constraintLayout));
        // The delayed transition must be started before applyTo so the constraint change animates
        // over 300 ms and is not applied in one jump. VideoTransitionListener gets the controls
        // container for when the transition finishes.
        TransitionManager.beginDelayedTransition(constraintLayout2, autoTransition);
        o_2Var.applyTo(constraintLayout2);
    }

    /**
     * Devices without the picture-in-picture feature return at once. Below API 26 nothing happens
     * either, because the params-based call needs API 26.
     */
    public final void enterPictureInPicture() {
        if (!getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // The hint is the rectangle last written by the player view's layout listener, or the
            // initial 640 by 360 one if no layout has happened yet.
            enterPictureInPictureMode(new PictureInPictureParams.Builder().setSourceRectHint(this.pipSourceRect).build());
        }
    }

    /**
     * Fails fast with an uninitialized-property exception naming "player" when the controller has
     * not been assigned. Every lifecycle method that touches the player depends on this check.
     */
    public final MediaPlayerViewModel getPlayerController() {
        MediaPlayerViewModel mediaPlayerViewModel = this.playerController;
        if (mediaPlayerViewModel != null) {
            return mediaPlayerViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("player");
        throw null;
    }

    public final VideoViewModel getViewModel() {
        return (VideoViewModel) this.viewModelLazy.getValue();
    }
}
