/*
 * CountDownTimer that ticks every second until the given duration runs out and forwards each tick
 * and the finish to a card view. Mode 0 drives a HeaderItemView countdown through onCountdownTick
 * and onCountdownFinished. Any other mode refreshes a SpotlightCardView's play state on every tick
 * and at the end.
 */
package app.ui.item;

import android.os.CountDownTimer;

import java.util.Objects;

public final class TickTimer extends CountDownTimer {
    public final int mode;
    /**
     * Cast on every callback to the type its mode expects, so the mode must match the view's
     * class.
     */
    public final ItemCardView target;

    public TickTimer(long millisInFuture, ItemCardView itemCardView, int i) {
        super(millisInFuture, 1000L);
        this.mode = i;
        this.target = itemCardView;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        int i = this.mode;
        ItemCardView itemCardView = this.target;
        switch (i) {
            case 0:
                ((HeaderItemView) itemCardView).onCountdownFinished();
                break;
            default:
                SpotlightCardView spotlightCardView = (SpotlightCardView) itemCardView;
                // getPlaying() may return null; Objects.equals turns both null and FALSE into
                // false.
                spotlightCardView.updatePlayState(Objects.equals(spotlightCardView.getPlaying(), Boolean.TRUE));
                break;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        int i = this.mode;
        ItemCardView itemCardView = this.target;
        switch (i) {
            case 0:
                ((HeaderItemView) itemCardView).onCountdownTick();
                break;
            default:
                SpotlightCardView spotlightCardView = (SpotlightCardView) itemCardView;
                spotlightCardView.updatePlayState(Objects.equals(spotlightCardView.getPlaying(), Boolean.TRUE));
                break;
        }
    }
}
