/*
 * Keeps the view it was built for and, during construction, creates a ViewInputHolder for that
 * view. It also passes a QoSInfo made from this provider with kind 19 to ListUtils.runCatching.
 */
package app.ui.input;

import util.ListUtils;

import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import app.ui2.QoSInfo;

import services.MediaRepository;

import java.util.ArrayList;

import textmodel.DownloadManager;

import textmodel.VideoData;

public final class CursorAnchorInfoProvider implements InitializerProvider {
    public final View view;

    public CursorAnchorInfoProvider(View view, final MediaRepository mediaRepository) {
        new ViewInputHolder(view);
        // Choreographer.getInstance is per thread and throws on a thread without a Looper, so
        // construction needs such a thread.
        Choreographer choreographer = Choreographer.getInstance();

        this.view = view;
        new TextFieldValue(new VideoData("", null, null, null), DownloadManager.UNSPECIFIED, (DownloadManager) null);
        new ArrayList();
        ListUtils.runCatching(new QoSInfo(this, 19));

        new CursorAnchorInfo.Builder();
        new Matrix();
    }


}
