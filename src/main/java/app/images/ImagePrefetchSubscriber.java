package app.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a local copy of an image fetched for a download, so the player can show it offline. The
 * file lies in files/images and is named by the Base64 of the image URL, the name that
 * PlayerItemObserver looks for.
 */
public final class ImagePrefetchSubscriber extends BaseBitmapDataSubscriber {
    public final Object callerContext;
    public final Context context;
    public final String imageUrl;

    public ImagePrefetchSubscriber(Object callerContext, Context context, Object unused, String imageUrl) {
        this.callerContext = callerContext;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(this.context.getFilesDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String name = Base64.encodeToString(this.imageUrl.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFailureImpl(DataSource dataSource) {
        Throwable failure = dataSource.getFailureCause();
        if (failure != null) {
            failure.printStackTrace();
        }
    }
}
