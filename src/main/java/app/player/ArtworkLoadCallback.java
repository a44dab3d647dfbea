/*
 * Relays artwork decoded by the Fresco image pipeline to an ExoPlayer media notification. An
 * instance subscribes to one image fetch and, when a decoded bitmap arrives, passes it to the
 * BitmapCallback it was built with. A failed fetch is only null-checked and otherwise dropped, so
 * the notification keeps the icon it already shows.
 */
package app.player;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import kotlin.jvm.internal.Intrinsics;

public final class ArtworkLoadCallback extends BaseBitmapDataSubscriber {
    /**
     * Supplied per fetch by NotificationAdapter.getCurrentLargeIcon.
     */
    public final PlayerNotificationManager.BitmapCallback target;

    public ArtworkLoadCallback(PlayerNotificationManager.BitmapCallback target) {
        this.target = target;
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // A null bitmap is ignored, leaving the logo that getCurrentLargeIcon returned in place.
        if (bitmap != null) {
            PlayerNotificationManager.BitmapCallback callback = this.target;
            // Hands the bitmap to the notification manager, which redraws the notification with it.
            callback.onBitmap(bitmap);
        }
    }
}
