package app.player;

import org.zenvarix.player.AudioService;

public final class AudioServiceHolder {
    public final AudioService service;

    public AudioServiceHolder(AudioService audioService) {
        this.service = audioService;
    }
}
