/*
 * Chainable setters for the scrubber row of the player. Each one reports the change to Epoxy,
 * stores the value on the inherited field and returns the same model for chaining.
 */
package app.ui.item;

import android.view.View;

import app.player.PlaybackState;
import org.zenvarix.model.Item;

/** Epoxy's generated-style setters of PlayerScrubberItemModel, as MediaController builds it (each sets the field and returns the model). */
public class PlayerScrubberItemModel_ extends PlayerScrubberItemModel {
    public PlayerScrubberItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public PlayerScrubberItemModel_ item(Item value) {
        onMutation();
        this.item = value;
        return this;
    }

    public PlayerScrubberItemModel_ isPlaying(Boolean value) {
        onMutation();
        this.isPlaying = value;
        return this;
    }

    public PlayerScrubberItemModel_ isLive(Boolean value) {
        onMutation();
        this.isLive = value;
        return this;
    }

    /**
     * Like every setter here, it stores the value as given, so null is kept as null; no argument
     * is checked.
     */
    public PlayerScrubberItemModel_ playbackState(PlaybackState value) {
        onMutation();
        this.playbackState = value;
        return this;
    }
}
