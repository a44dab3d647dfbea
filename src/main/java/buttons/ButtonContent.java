/*
 * create builds a focusable vertical layout with an icon and a hidden label. bind fills them from
 * resource ids and the label, then adds click and focus listeners, so focus shows the label and
 * scales the icon.
 */
package buttons;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import controls.ControlClick;
import controls.ControlLabel;

import org.zenvarix.ott.fragment.OttVideoFragment;

import ui.ViewContent;

/**
 * A button of the TV player's controls: its icon (described for accessibility), and under it its label
 * while it has the focus; a focused button with a switch size grows by that fraction. A click does the
 * button's action.
 */
public final class ButtonContent extends ViewContent<LinearLayout> {
    private final OttVideoFragment fragment;
    private final int contentDescription;
    private final int icon;
    private final ControlLabel label;
    private final Float switchSize;
    private final ControlClick onClick;

    public ButtonContent(OttVideoFragment fragment, int contentDescription, int icon, ControlLabel label, Float switchSize,
            ControlClick onClick) {
        this.fragment = fragment;
        this.contentDescription = contentDescription;
        this.icon = icon;
        this.label = label;
        this.switchSize = switchSize;
        this.onClick = onClick;
    }

    @Override
    protected LinearLayout create(Context context) {
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        button.setFocusable(true);
        // bind reads the children by position, so the icon must stay at index 0 and the label at
        // index 1.
        button.addView(new ImageView(context));
        TextView text = new TextView(context);
        // INVISIBLE rather than GONE keeps the label's space, so the icon does not move when focus
        // shows the label.
        text.setVisibility(TextView.INVISIBLE);
        button.addView(text);
        return button;
    }

    @Override
    protected void bind(LinearLayout button) {
        ImageView image = (ImageView) button.getChildAt(0);
        TextView text = (TextView) button.getChildAt(1);
        image.setImageResource(icon);
        image.setContentDescription(button.getContext().getString(contentDescription));
        // The label text is read once here; a later change shows only after the button is bound
        // again.
        text.setText(label.getText());
        button.setOnClickListener(v -> onClick.onClick(fragment));
        button.setOnFocusChangeListener((v, focused) -> {
            text.setVisibility(focused ? TextView.VISIBLE : TextView.INVISIBLE);
            // switchSize is a fraction added to 1, so 0.2 gives a scale of 1.2 on focus. With
            // null, or on losing focus, the icon goes back to 1.0.
            float scale = focused && switchSize != null ? 1.0F + switchSize : 1.0F;
            image.setScaleX(scale);
            image.setScaleY(scale);
        });
    }
}
