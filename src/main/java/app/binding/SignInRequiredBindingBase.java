/*
 * Holds the four views the sign-in-required binding exposes, as passed in by its concrete
 * subclass. The 0 given to ViewDataBinding is the count of observable local fields, which matches
 * a subclass that tracks none.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class SignInRequiredBindingBase extends ViewDataBinding {
    public final Button button;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final TextView titleText;

    public SignInRequiredBindingBase(final View view, final Button button, final MaterialButton firstButton, final MaterialButton secondButton, final TextView titleText) {
        super((Object) null, view, 0);
        this.button = button;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
    }
}
