package ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;

import controls.NoneState;

import org.zenvarix.ott.fragment.OttVideoFragment;

/**
 * The end of a TV player side panel's slide: a panel that slid in takes the focus; one that slid out is
 * gone, and with no panel left open the screen's panel state is none again.
 */
public final class AnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    private final boolean show;
    private final LinearLayout layout;
    private final OttVideoFragment fragment;

    public AnimationEndListener(boolean show, LinearLayout layout, OttVideoFragment fragment) {
        this.show = show;
        this.layout = layout;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        if (canceled) {
            return;
        }
        if (show) {
            layout.requestFocus();
        } else {
            layout.setVisibility(View.GONE);
            if (!fragment.infoVisible && !fragment.captionOptionsVisible) {
                fragment.getVideoViewModel().setPanelState(NoneState.INSTANCE);
            }
        }
    }
}
