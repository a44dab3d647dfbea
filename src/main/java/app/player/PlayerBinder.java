/*
 * Binder that gives clients bound to AudioService direct access to the service object.
 */
package app.player;

import android.os.Binder;

import org.zenvarix.player.AudioService;

public final class PlayerBinder extends Binder {
    public final AudioService service;

    public PlayerBinder(AudioService audioService) {
        this.service = audioService;
    }
}
