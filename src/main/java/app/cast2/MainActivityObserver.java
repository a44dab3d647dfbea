/*
 * One LiveData observer class with five roles for a MainActivity, chosen by kind. Kind 0 swaps the
 * play button icon, 1 shows an error dialog, 2 shows a message, 3 marks the main view model's item
 * as loaded, and any other kind stops the audio service when it receives true. Each role casts the
 * value to its own type, so an observer must be attached only to LiveData carrying that type.
 */
package app.cast2;

import android.app.AlertDialog;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.binding.MainActivityBinding;

import com.google.android.material.button.MaterialButton;

import org.zenvarix.R;
import org.zenvarix.model.Item;
import org.zenvarix.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityObserver implements Observer<Object> {
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MaterialButton button = ((MainActivityBinding) this.activity.getBinding().playerControls).buttonPlay;
                Intrinsics.checkNotNullExpressionValue(button, "buttonPlay");
                // A null playing value throws here instead of being read as false.
                Intrinsics.checkNotNull(bool);
                // While playing the button shows the pause icon, else the play icon.
                int icon = bool.booleanValue() ? R.drawable.pause_white : R.drawable.play_white;
                button.setIcon(ContextCompat.getDrawable(this.activity, icon));
                break;
            case 1:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // A null string is ignored, so clearing the error value shows no dialog.
                if (str != null) {
                    new AlertDialog.Builder(this.activity).setTitle("Error").setMessage(str).show();
                    break;
                }
                break;
            case 2:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (str2 != null) {
                    this.activity.showMessage(str2);
                    break;
                }
                break;
            case 3:
                Item item = (Item) obj;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // itemLoaded is set only on the first item that arrives while playback is not
                // reported as true; a null playing value counts as not playing. Later items, and
                // any item that arrives during playback, change nothing.
                if (!this.activity.getMainViewModel().itemLoaded && !Intrinsics.areEqual(this.activity.getPlayer().isPlayingLiveData().getValue(), Boolean.TRUE)) {
                    this.activity.getMainViewModel().itemLoaded = true;
                    break;
                }
                break;
            default:
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // A null value throws here instead of being treated as false.
                Intrinsics.checkNotNull(bool2);
                if (bool2.booleanValue()) {
                    MainActivity.Companion.stopAudioService(this.activity);
                    break;
                }
                break;
        }
    }
}
