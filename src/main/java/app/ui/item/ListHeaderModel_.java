/*
 * Chainable setters for the list header row. Each one reports the change to Epoxy, stores the
 * value on the inherited field and returns the same model, so a controller can set the id, title,
 * colours and size in one chain.
 */
package app.ui.item;

import android.view.View;

import app.player.PlaybackState;
import org.zenvarix.model.Item;

/** Epoxy's generated-style setters of ListHeaderModel, as MediaController builds it (each sets the field and returns the model). */
public class ListHeaderModel_ extends ListHeaderModel {
    public ListHeaderModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public ListHeaderModel_ title(String value) {
        // Runs before the write so Epoxy can check that the model is not changed after it was
        // added.
        onMutation();
        this.title = value;
        return this;
    }

    public ListHeaderModel_ textColor(Integer value) {
        onMutation();
        this.textColor = value;
        return this;
    }

    public ListHeaderModel_ textSize(Float value) {
        onMutation();
        this.textSize = value;
        return this;
    }

    public ListHeaderModel_ darkBackgroundColorHex(String value) {
        onMutation();
        this.darkBackgroundColorHex = value;
        return this;
    }

    public ListHeaderModel_ darkBackgroundColor(Integer value) {
        onMutation();
        this.darkBackgroundColor = value;
        return this;
    }
}
