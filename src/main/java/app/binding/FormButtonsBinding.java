package app.binding;

import android.view.View;
import android.widget.Button;

import com.google.android.material.button.MaterialButton;

import org.zenvarix.R;

/**
 * View binding of the button bar included by the account forms (layout view_form_buttons): two material
 * buttons and a text button.
 */
public final class FormButtonsBinding {
    public final View root;
    public final MaterialButton first;
    public final MaterialButton second;
    public final Button third;

    public FormButtonsBinding(View root, MaterialButton first, MaterialButton second, Button third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static FormButtonsBinding bind(View view) {
        return new FormButtonsBinding(view, view.findViewById(R.id.form_button_primary),
                view.findViewById(R.id.form_button_secondary), view.findViewById(R.id.form_button_text));
    }
}
