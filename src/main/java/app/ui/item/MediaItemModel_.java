/*
 * Chainable setters for the media item row. Each one reports the change to Epoxy, stores the value
 * on the inherited field and returns the same model, so a controller can set the item, live and
 * playing flags and the three click listeners in one chain.
 */
package app.ui.item;

import android.view.View;

import app.player.PlaybackState;
import org.zenvarix.model.Item;

/** Epoxy's generated-style setters of MediaItemModel, as MediaController builds it (each sets the field and returns the model). */
public class MediaItemModel_ extends MediaItemModel {
    public MediaItemModel_ id(CharSequence key) {
        // super.id keys the row so Epoxy can match it across rebuilds; returning the model lets
        // the chain go on.
        super.id(key);
        return this;
    }

    public MediaItemModel_ item(Item value) {
        onMutation();
        this.item = value;
        return this;
    }

    public MediaItemModel_ isLive(Boolean value) {
        onMutation();
        this.isLive = value;
        return this;
    }

    public MediaItemModel_ isPlaying(Boolean value) {
        onMutation();
        this.isPlaying = value;
        return this;
    }

    public MediaItemModel_ playListener(View.OnClickListener value) {
        onMutation();
        this.playListener = value;
        return this;
    }

    public MediaItemModel_ moreListener(View.OnClickListener value) {
        onMutation();
        this.moreListener = value;
        return this;
    }

    public MediaItemModel_ fullListener(View.OnClickListener value) {
        onMutation();
        this.fullListener = value;
        return this;
    }
}
