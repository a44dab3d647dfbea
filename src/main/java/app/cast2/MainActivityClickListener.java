/*
 * One click-listener class covering three behaviours for a MainActivity, chosen by kind. Kind 0
 * toggles audio: when n_2.y returns true for the application context and the AudioService class
 * name, the service is stopped; otherwise the player starts playback. Kind 1 passes 4 and every
 * other kind passes 3 to the bottom sheet behavior's C method. Both do nothing when that behavior
 * is null.
 */
package app.cast2;

import android.content.Context;
import android.view.View;

import com.facebook.imagepipeline.producers.n_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.zenvarix.player.AudioService;
import org.zenvarix.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Context applicationContext = this.activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // The application context is passed, not the activity.
                if (n_2.y(applicationContext, AudioService.class.getName())) {
                    MainActivity.stopAudioService(this.activity);
                    return;
                } else {
                    this.activity.getPlayer().startPlayback();
                    return;
                }
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                BottomSheetBehavior bottomSheetBehavior = this.activity.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.C(4);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                BottomSheetBehavior bottomSheetBehavior2 = this.activity.bottomSheetBehavior;
                if (bottomSheetBehavior2 != null) {
                    bottomSheetBehavior2.C(3);
                    return;
                }
                return;
        }
    }
}
