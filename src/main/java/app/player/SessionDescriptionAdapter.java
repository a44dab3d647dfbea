/*
 * Gives the media session's queue navigator a description of the current item. The title and
 * subtitle come from the service player's item relay. The app logo, rendered to a bitmap, is used
 * as the icon, album art and display icon. windowIndex is not consulted, so every timeline window
 * gets the same description of the current item.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;

import org.zenvarix.R;
import org.zenvarix.model.Item;
import org.zenvarix.player.AudioService;
import kotlin.jvm.internal.Intrinsics;

public final class SessionDescriptionAdapter extends TimelineQueueNavigator {
    public final AudioService service;

    public SessionDescriptionAdapter(AudioService audioService, MediaSessionCompat sessionToken) {
        super(sessionToken);
        this.service = audioService;
    }

    @Override
    public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
        Intrinsics.checkNotNullParameter(player, "player");
        Context applicationContext = this.service.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Static field read that only initializes the resource helper class.
        Drawable drawable = ContextCompat.getDrawable(applicationContext, R.drawable.ic_app_for_notification_w);
        // Stays null if the logo resource is not found; the description then carries no icon and
        // the extras hold null art.
        Bitmap bitmap = null;
        if (drawable != null) {
            // wrap plus mutate keeps this drawable's state separate from other uses of the
            // resource.
            Drawable mutableDrawable = DrawableCompat.wrap(drawable).mutate();
            Intrinsics.checkNotNullExpressionValue(mutableDrawable, "mutate(...)");
            // Sized to the drawable's intrinsic dimensions; createBitmap throws if either is zero
            // or negative.
            bitmap = Bitmap.createBitmap(mutableDrawable.getIntrinsicWidth(), mutableDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(bitmap);
            mutableDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            mutableDrawable.draw(canvas);
        }
        Bundle bundle = new Bundle();
        // The keys are the string values of the MediaMetadata album-art and display-icon
        // constants, and both point at the same logo bitmap.
        bundle.putParcelable("android.media.metadata.ALBUM_ART", bitmap);
        bundle.putParcelable("android.media.metadata.DISPLAY_ICON", bitmap);
        Item item = (Item) this.service.getPlayer().getItemRelay().getValue();
        String title = item != null ? item.getTitle() : null;
        // "..." when there is no item or title, matching the notification title.
        if (title == null) {
            title = "...";
        }
        Item item2 = (Item) this.service.getPlayer().getItemRelay().getValue();
        // The subtitle may be null when there is no item.
        return new MediaDescriptionCompat.Builder().setTitle(title).setSubtitle(item2 != null ? item2.getSubtitle() : null)
                .setIconBitmap(bitmap).setExtras(bundle).build();
    }
}
