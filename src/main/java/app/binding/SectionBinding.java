package app.binding;

import android.view.View;
import android.widget.TextView;

import org.zenvarix.R;

/**
 * View binding of the form header included by the account forms (layout view_form_header): a title and a
 * subtitle.
 */
public final class SectionBinding {
    public final View root;
    public final TextView first;
    public final TextView second;

    public SectionBinding(View root, TextView first, TextView second) {
        this.root = root;
        this.first = first;
        this.second = second;
    }

    public static SectionBinding bind(View view) {
        return new SectionBinding(view, view.findViewById(R.id.form_title), view.findViewById(R.id.form_subtitle));
    }
}
