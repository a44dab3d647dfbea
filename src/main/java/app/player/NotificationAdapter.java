package app.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.firebase.messaging.j_2;

import callbacks.J0_2;

import java.util.List;

import org.zenvarix.R;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.player.AudioService;
import org.zenvarix.ui.activity.MainActivity;

public final class NotificationAdapter implements o5.l_2 {
    public final int requestCode;
    public final AudioService service;

    public NotificationAdapter(AudioService audioService, int requestCode) {
        this.service = audioService;
        this.requestCode = requestCode;
    }

    @Override
    public PendingIntent c(J0_2 player) {
        j_2.o(player, "player");
        Context applicationContext = this.service.getApplicationContext();
        // Tapping the notification opens MainActivity.
        return PendingIntent.getActivity(applicationContext, 0, new Intent(this.service.getApplicationContext(), MainActivity.class), this.requestCode);
    }

    @Override
    public CharSequence b(J0_2 player) {
        j_2.o(player, "player");
        Item item = (Item) this.service.getPlayer().itemRelay.d.get();
        if (item != null) {
            return item.getSubtitle();
        }
        return null;
    }

    @Override
    public CharSequence d(J0_2 player) {
        String title;
        j_2.o(player, "player");
        Item item = (Item) this.service.getPlayer().itemRelay.d.get();
        // Shows "..." when there is no item or no title.
        return (item == null || (title = item.getTitle()) == null) ? "..." : title;
    }

    @Override
    public Bitmap a(J0_2 player, I0.f_2 callback) {
        j_2.o(player, "player");
        // Image types in order of preference.
        List preferredTypes = Q3.a_2.W(new String[]{"content-portrait", "content", "content-alternate", "content-branded", "badge"});
        Item parentItem = (Item) this.service.getPlayer().itemRelay.d.get();
        Image.Companion companion = Image.Companion;
        List images = parentItem != null ? parentItem.getImages() : null;
        String primaryItemImage = parentItem != null ? parentItem.getPrimaryItemImage() : null;
        companion.getClass();
        Image findPreferred = Image.Companion.findPreferred(primaryItemImage, preferredTypes, images);
        if (findPreferred != null) {
            String url = findPreferred.url(Image.ImageSize.Medium);
            if (url != null) {
                C3.j_2 pipelineFactory = C3.j_2.t;
                D0.d_2.f(pipelineFactory, "ImagePipelineFactory was not initialized!");
                C3.d_2 imagePipeline = pipelineFactory.e();
                j_2.m(imagePipeline, "getImagePipeline(...)");
                L3.c_2 request;
                // An empty URL produces no request.
                if (url.length() == 0) {
                    request = null;
                } else {
                    Uri uri = Uri.parse(url);
                    request = uri == null ? null : L3.d_2.b(uri).a();
                }
                imagePipeline.a(request, this.service, L3.b_2.FULL_FETCH, null, null).m(new ArtworkLoadCallback(callback), K2.a_2.d);
            }
        }
        Bitmap bitmap = null;
        Context applicationContext = this.service.getApplicationContext();
        j_2.m(applicationContext, "getApplicationContext(...)");
        // Static field read that only initializes the resource helper class.
        Object compatField = Q0.g_2.a;
        Drawable drawable = Q0.a_2.b(applicationContext, R.drawable.ic_app_for_notification_w);
        // The icon is drawn at its intrinsic size. If the drawable cannot be loaded, null is
        // returned.
        if (drawable != null) {
            Drawable mutableDrawable = G0.a_2.g0(drawable).mutate();
            j_2.m(mutableDrawable, "mutate(...)");
            bitmap = Bitmap.createBitmap(mutableDrawable.getIntrinsicWidth(), mutableDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            j_2.m(bitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(bitmap);
            mutableDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            mutableDrawable.draw(canvas);
        }
        return bitmap;
    }
}
