/*
 * Supplies the title, subtitle, tap target and large icon that ExoPlayer's
 * PlayerNotificationManager shows for AudioService. Each method reads the current Item from the
 * service player's item relay and ignores the Player argument apart from its null check. The large
 * icon is delivered in two steps. The method returns the app logo, rendered to a bitmap, straight
 * away. If the item has a usable image URL, it also starts a Fresco fetch whose
 * ArtworkLoadCallback later pushes the artwork through the BitmapCallback.
 */
package app.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import kotlin.collections.ArraysKt;

import java.util.List;

import org.zenvarix.R;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.player.AudioService;
import org.zenvarix.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {
    /**
     * Passed to PendingIntent.getActivity as the flags argument; the request code given there is
     * 0.
     */
    public final int requestCode;
    public final AudioService service;

    public NotificationAdapter(AudioService audioService, int requestCode) {
        this.service = audioService;
        this.requestCode = requestCode;
    }

    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
        Intrinsics.checkNotNullParameter(player, "player");
        Context applicationContext = this.service.getApplicationContext();
        // Tapping the notification opens MainActivity.
        return PendingIntent.getActivity(applicationContext, 0, new Intent(this.service.getApplicationContext(), MainActivity.class), this.requestCode);
    }

    @Override
    public CharSequence getCurrentContentText(Player player) {
        Intrinsics.checkNotNullParameter(player, "player");
        Item item = (Item) this.service.getPlayer().getItemRelay().getValue();
        // With no item, the notification shows no subtitle line.
        if (item != null) {
            return item.getSubtitle();
        }
        return null;
    }

    @Override
    public CharSequence getCurrentContentTitle(Player player) {
        String title;
        Intrinsics.checkNotNullParameter(player, "player");
        Item item = (Item) this.service.getPlayer().getItemRelay().getValue();
        // Falls back to "..." when there is no item or it has no title, so the title is never
        // null.
        return (item == null || (title = item.getTitle()) == null) ? "..." : title;
    }

    @Override
    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
        Intrinsics.checkNotNullParameter(player, "player");
        // Image types passed to findPreferred in order, starting with content-portrait and ending
        // with badge.
        List preferredTypes = ArraysKt.asList(new String[]{"content-portrait", "content", "content-alternate", "content-branded", "badge"});
        Item parentItem = (Item) this.service.getPlayer().getItemRelay().getValue();
        Image.Companion companion = Image.Companion;
        // With no item, both the image list and the primary image passed on are null.
        List images = parentItem != null ? parentItem.getImages() : null;
        String primaryItemImage = parentItem != null ? parentItem.getPrimaryItemImage() : null;
        companion.getClass();
        Image findPreferred = Image.Companion.findPreferred(primaryItemImage, preferredTypes, images);
        if (findPreferred != null) {
            // Either no preferred image or no medium-size URL skips the fetch, leaving only the
            // logo.
            String url = findPreferred.url(Image.ImageSize.Medium);
            if (url != null) {
                ImagePipelineFactory pipelineFactory = ImagePipelineFactory.getInstance();
                ImagePipeline imagePipeline = pipelineFactory.getImagePipeline();
                Intrinsics.checkNotNullExpressionValue(imagePipeline, "getImagePipeline(...)");
                ImageRequest request;
                // An empty URL produces a null request rather than being parsed.
                if (url.length() == 0) {
                    request = null;
                } else {
                    Uri uri = Uri.parse(url);
                    request = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
                }
                // The fetch is asynchronous; CallerThreadExecutor runs ArtworkLoadCallback on
                // whichever thread delivers the result, and the notification is redrawn when the
                // bitmap reaches the callback.
                imagePipeline.fetchDecodedImage(request, this.service, ImageRequest.RequestLevel.FULL_FETCH, null, null).subscribe(new ArtworkLoadCallback(callback), CallerThreadExecutor.getInstance());
            }
        }
        Bitmap bitmap = null;
        Context applicationContext = this.service.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The logo is rendered on every call, even when a fetch has just started, so the
        // notification shows it until the artwork arrives.
        Drawable drawable = ContextCompat.getDrawable(applicationContext, R.drawable.ic_app_for_notification_w);
        if (drawable != null) {
            // wrap plus mutate gives a drawable whose state is not shared with other uses of the
            // same resource.
            Drawable mutableDrawable = DrawableCompat.wrap(drawable).mutate();
            Intrinsics.checkNotNullExpressionValue(mutableDrawable, "mutate(...)");
            // The bitmap takes the drawable's intrinsic size; createBitmap throws if either
            // dimension is zero or negative, as it is for a drawable without an intrinsic size.
            bitmap = Bitmap.createBitmap(mutableDrawable.getIntrinsicWidth(), mutableDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(bitmap);
            // Bounds cover the whole canvas so the drawable fills the bitmap.
            mutableDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            mutableDrawable.draw(canvas);
        }
        // Null only when the logo resource could not be loaded.
        return bitmap;
    }
}
