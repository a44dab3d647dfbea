/*
 * Holds the playing item's title and subtitle and pushes them to the media session as metadata
 * each time either setter runs. It also answers the queue navigator's description requests with
 * the same values. The app's label goes into both as the album artist or description, read again
 * on each call.
 */
package media;

import android.app.Application;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;

/**
 * The TV player's media session queue and metadata: the playing item's title and subtitle (and the app's
 * name), given to the session (what the system's now-playing card and voice commands see) as they are set.
 */
public final class MediaDescriptor extends TimelineQueueNavigator {
    private final MediaSessionCompat session;
    private final Application application;
    /**
     * "..." stays until setTitle runs; nothing is published before a setter is called.
     */
    private String title = "...";
    private String subtitle = "";

    public MediaDescriptor(MediaSessionCompat session, Application application) {
        super(session);
        this.session = session;
        this.application = application;
    }

    public void setTitle(String title) {
        this.title = title;
        // publish rebuilds the metadata from both fields, so setting one keeps the other's last
        // value.
        publish();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        publish();
    }

    private void publish() {
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, appName())
                .build());
    }

    private String appName() {
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    @Override
    public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
        // Every window index gets the same title and subtitle; only the media id, the index as
        // text, differs.
        return new MediaDescriptionCompat.Builder()
                .setMediaId(String.valueOf(windowIndex))
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(appName())
                .build();
    }
}
