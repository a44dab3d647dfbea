/*
 * Chainable setters for the playlist row of the player. Each one reports the change to Epoxy,
 * stores the value on the inherited field and returns the same model, so a controller can set the
 * item, flags and listeners in one chain.
 */
package app.ui.item;

import android.view.View;

import app.player.PlaybackState;
import org.zenvarix.model.Item;

/** Epoxy's generated-style setters of PlayerPlaylistItemModel, as MediaController builds it (each sets the field and returns the model). */
public class PlayerPlaylistItemModel_ extends PlayerPlaylistItemModel {
    public PlayerPlaylistItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public PlayerPlaylistItemModel_ item(Item value) {
        onMutation();
        this.item = value;
        return this;
    }

    public PlayerPlaylistItemModel_ isPlaying(Boolean value) {
        onMutation();
        this.isPlaying = value;
        return this;
    }

    /**
     * Takes a primitive boolean, unlike the boxed isPlaying, so this flag cannot be set to null.
     */
    public PlayerPlaylistItemModel_ isOnAir(boolean value) {
        onMutation();
        this.isOnAir = value;
        return this;
    }

    public PlayerPlaylistItemModel_ listener(View.OnClickListener value) {
        onMutation();
        this.listener = value;
        return this;
    }

    public PlayerPlaylistItemModel_ moreListener(View.OnClickListener value) {
        onMutation();
        this.moreListener = value;
        return this;
    }
}
