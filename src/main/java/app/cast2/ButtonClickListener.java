package app.cast2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.zenvarix.ui.activity.MainActivity;

/**
 * The mini player's buttons (MainItemBinder): 0 close (stops the audio service and collapses the sheet),
 * 1 minimize (collapses the player sheet), 2 tap on the bar (expands the sheet with the media page).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ButtonClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BottomSheetBehavior behavior = activity.getBottomSheetBehavior();
        if (kind == 0) {
            MainActivity.Companion.stopAudioService(activity);
        }
        if (behavior != null) {
            behavior.setState(kind == 2 ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
