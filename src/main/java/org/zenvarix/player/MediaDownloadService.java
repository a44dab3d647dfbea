package org.zenvarix.player;

import app.player.DownloadServiceBase;

public final class MediaDownloadService extends DownloadServiceBase {
    /**
     * The fixed value 445566 is passed unchanged to the shared base.
     */
    public MediaDownloadService() {
        super(445566);
    }
}
