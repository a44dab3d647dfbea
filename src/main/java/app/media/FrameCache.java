/*
 * Holds frame bitmaps wrapped in ResourceReference values. The constructor copies them into a
 * ConcurrentHashMap and totals their byte size once, snapshotFrames copies out the frames that are
 * still usable, and close releases every reference. staleFrames is kept as given and is not
 * touched by these methods.
 */
package app.media;

import android.graphics.Bitmap;

import app.imaging.BitmapSizes;
import app.refs.ResourceReference;

import java.io.Closeable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class FrameCache implements Closeable {
    public final Map staleFrames;
    public final ConcurrentHashMap concurrentFrames;
    public final int totalBytes;

    public FrameCache(LinkedHashMap frames, LinkedHashMap staleFrames) {
        this.staleFrames = staleFrames;
        // A ConcurrentHashMap lets snapshot and close iterate while other threads change the map,
        // but it does not keep the insertion order of the frames.
        this.concurrentFrames = new ConcurrentHashMap(frames);

        int totalBytes = 0;
        Collection values = frames.values();

        Iterator i = values.iterator();
        while (i.hasNext()) {
            ResourceReference bitmap = (ResourceReference) i.next();

            // Invalid references count as zero, so byte counts of 4000 and 6000 plus one invalid
            // frame give a totalBytes of 10000. The total is fixed here and is not updated by
            // snapshot or close.
            totalBytes += bitmap.isValid() ? BitmapSizes.byteCount((Bitmap) bitmap.get()) : 0;
        }

        this.totalBytes = totalBytes;
    }

    public final LinkedHashMap snapshotFrames() {
        Collection entries = this.concurrentFrames.entrySet();

        LinkedHashMap frameCopy = new LinkedHashMap();

        Iterator i = entries.iterator();

        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();

            ResourceReference bitmap = (ResourceReference) entry.getValue();
            Intrinsics.checkNotNullExpressionValue(bitmap, "frame");

            // A frame is copied only if its reference is valid and its bitmap is not recycled;
            // isValid is checked first, so get is called only on valid references.
            if (bitmap.isValid() && !((Bitmap) bitmap.get()).isRecycled()) {
                frameCopy.put(entry.getKey(), entry.getValue());
            }
        }

        return frameCopy;
    }

    @Override
    public final void close() {
        ConcurrentHashMap map = this.concurrentFrames;
        Collection bitmaps = map.values();
        Intrinsics.checkNotNullExpressionValue(bitmaps, "concurrentFrames.values");

        Iterator i = bitmaps.iterator();
        while (i.hasNext()) {
            ResourceReference bitmap = (ResourceReference) i.next();

            // References are closed before the map is cleared, so after close snapshotFrames
            // returns an empty map until entries are added again.
            bitmap.close();
        }

        map.clear();
    }
}
