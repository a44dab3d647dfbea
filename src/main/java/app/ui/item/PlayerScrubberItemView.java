/*
 * Player card that adds playback controls to the item card: a progress spinner, a
 * PlayerControlView with its time bar, position and duration labels, and a live label. The model
 * stores the live flag and PlaybackState through setLive and setPlaybackState, and
 * updateVisibility turns them into the visibility of each control. bindListeners connects the
 * control view to the media player view model's player, creating that player first if there is
 * none.
 */
package app.ui.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;

import org.zenvarix.ZenvaRixApp;
import org.zenvarix.R;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;

import app.player.MediaPlayerViewModel;
import app.player.PlaybackState;
import util.ErrorThrower;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerScrubberItemView extends ItemCardView {
    public PlaybackState playbackState;
    public Boolean isLive = Boolean.FALSE;
    public final ProgressBar progressBar;
    public final PlayerControlView playerControl;
    public final DefaultTimeBar timeBar;
    public final TextView startTimeText;
    public final TextView endTimeText;
    public final TextView liveText;

    public PlayerScrubberItemView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates its own layout, then findViews looks up the base card's children. Each later
        // lookup throws if the layout lacks the id, since checkNotNullExpressionValue rejects
        // null.
        View.inflate(context, 2131558630, this);
        findViews();
        View findViewById = findViewById(R.id.pb);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.progressBar = (ProgressBar) findViewById;
        View findViewById2 = findViewById(R.id.controls);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.playerControl = (PlayerControlView) findViewById2;
        View findViewById3 = findViewById(R.id.exo_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.timeBar = (DefaultTimeBar) findViewById3;
        View findViewById4 = findViewById(R.id.exo_position);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.startTimeText = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.exo_duration);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.endTimeText = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.exo_live);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.liveText = (TextView) findViewById6;
        setOrientation(1);
    }

    @Override
    public final void bindItem() {
        super.bindItem();
        Item item = getItem();
        if (item != null) {
            Media media = item.getMedia();
            // Prints to standard output; the media id is null when the item has no media.
            System.out.println((Object) ErrorThrower.concat("[LIVE_MAN] PlayerScrubberItemView.useItem: mediaId: ", media != null ? media.getId() : null));
            updateVisibility();
        }
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        this.playerControl.setVisibility(0);
        MediaPlayerViewModel player = getMediaPlayerViewModel();
        ZenvaRixApp zenvaRixApp = ZenvaRixApp.instance;
        Intrinsics.checkNotNull(zenvaRixApp);
        player.getClass();
        // The player is created on the first bind that finds none, then reused.
        if (player.getPlayer() == null) {
            player.setupPlayer();
        }
        this.playerControl.setPlayer(player.getPlayer());
        // A timeout of 0 keeps the controls shown instead of hiding them after a delay.
        this.playerControl.setShowTimeoutMs(0);
        DefaultTimeBar defaultTimeBar = this.timeBar;
        // DefaultTimeBar.showScrubber(0): stop the animation and show the scrubber at once.
        defaultTimeBar.showScrubber(0);
        // bringToFront and invalidate redraw the time bar above its siblings.
        defaultTimeBar.bringToFront();
        defaultTimeBar.invalidate();
    }

    public final PlaybackState getPlaybackState() {
        return this.playbackState;
    }

    public final void setLive(Boolean bool) {
        this.isLive = bool;
    }

    public final void setPlaybackState(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    public final void updateVisibility() {
        // The time bar and both time labels are shown (0) only for non-live content in the READY
        // state; otherwise they are INVISIBLE (4), so they keep their space. The live label is
        // shown only when live and READY. A null isLive or a null state counts as not live or not
        // ready. Example: live and READY hides the time bar and shows the live label.
        boolean d = Intrinsics.areEqual(this.isLive, Boolean.TRUE);
        PlaybackState playbackState = PlaybackState.READY;
        int i = 4;
        int i2 = (d || this.playbackState != playbackState) ? 4 : 0;
        this.timeBar.setVisibility(i2);
        int i3 = (Intrinsics.areEqual(this.isLive, Boolean.TRUE) || this.playbackState != playbackState) ? 4 : 0;
        this.startTimeText.setVisibility(i3);
        int i4 = (Intrinsics.areEqual(this.isLive, Boolean.TRUE) || this.playbackState != playbackState) ? 4 : 0;
        this.endTimeText.setVisibility(i4);
        if (Intrinsics.areEqual(this.isLive, Boolean.TRUE) && this.playbackState == playbackState) {
            i = 0;
        }
        this.liveText.setVisibility(i);
        // The spinner is VISIBLE only while LOADING and GONE (8) otherwise.
        this.progressBar.setVisibility((this.playbackState == PlaybackState.LOADING) ? 0 : 8);
    }
}
