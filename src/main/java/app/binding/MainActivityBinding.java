/*
 * Wraps an inflated player-controls view so callers reach its six views through fields instead of
 * repeated lookups; bind does the lookups once, and the constructor only stores what it is given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.zenvarix.R;

/**
 * View binding of the player controls in the main activity's bottom sheet: logo, title, play,
 * minimize and close buttons.
 */
public final class MainActivityBinding implements ViewBinding {
    public final LinearLayout container;
    public final ImageView imageLogo;
    public final TextView textTitle;
    public final MaterialButton buttonPlay;
    public final ImageButton buttonMinimize;
    public final ImageButton buttonClose;

    public MainActivityBinding(LinearLayout container, ImageView imageLogo, TextView textTitle,
                               MaterialButton buttonPlay, ImageButton buttonMinimize, ImageButton buttonClose) {
        this.container = container;
        this.imageLogo = imageLogo;
        this.textTitle = textTitle;
        this.buttonPlay = buttonPlay;
        this.buttonMinimize = buttonMinimize;
        this.buttonClose = buttonClose;
    }

    /**
     * The view passed in is itself the container, so it must be a LinearLayout or the cast throws
     * ClassCastException; each child is looked up by id under it, and a missing id leaves that
     * field null, because findViewById returns null and nothing here checks it.
     */
    public static MainActivityBinding bind(View view) {
        return new MainActivityBinding((LinearLayout) view,
                (ImageView) view.findViewById(R.id.imageLogo),
                (TextView) view.findViewById(R.id.textTitle),
                (MaterialButton) view.findViewById(R.id.buttonPlay),
                (ImageButton) view.findViewById(R.id.buttonMinimize),
                (ImageButton) view.findViewById(R.id.buttonClose));
    }

    @Override
    public View getRoot() {
        // The root is the same view that bind was given.
        return this.container;
    }
}
