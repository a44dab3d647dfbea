/*
 * A prioritized task that renders frames 0 to frameCount-1 into one ARGB_8888 scratch bitmap of
 * the given width and height, keeping a copy of each frame. The copies go into a LinkedHashMap
 * keyed by frame index. If the scratch buffer is not valid, or any frame fails to render, the
 * buffer and every copy made so far are closed and onFailure is called. Otherwise the buffer is
 * closed and the map goes to onSuccess. The priority is checked, then stored as given.
 */
package app.task;

import android.graphics.Bitmap;

import app.anim.FrameRenderer;
import app.anim.render.DefaultFrameRenderer;
import app.bitmap.BitmapProvider;
import app.check.ErrorThrower;
import app.range.IndexIterator;
import app.ref.ResourceRef;
import app.ref.ResourceRefImpl;
import app.util.Comparisons;
import app.util.RangeUtils;


import java.util.Collection;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapFrameTask implements PrioritizedTask {
   public final int width;
   public final int height;
   public final int frameCount;
   public final int priority;
   public final ResultCallback callback;
   public final BitmapProvider bitmapFactory;
   public final FrameRenderer frameRenderer;
   public final Bitmap.Config config;

   public BitmapFrameTask(int width, int height, int frameCount, int priority, ResultCallback callback, BitmapProvider bitmapFactory, FrameRenderer frameRenderer) {
      ErrorThrower.checkParameter(priority, "priority");
      Intrinsics.checkNotNullParameter(bitmapFactory, "platformBitmapFactory");
      Intrinsics.checkNotNullParameter(frameRenderer, "bitmapFrameRenderer");
      this.width = width;
      this.height = height;
      this.frameCount = frameCount;
      this.priority = priority;
      this.callback = callback;
      this.bitmapFactory = bitmapFactory;
      this.frameRenderer = frameRenderer;
      this.config = Bitmap.Config.ARGB_8888;
   }

   /**
    * Uses the same reversed comparison as BitmapCopyTask, so a higher priority orders first.
    */
   @Override
   public final int compareTo(Object obj) {
      PrioritizedTask other = (PrioritizedTask) obj;
      Intrinsics.checkNotNullParameter(other, "other");
      return Comparisons.compare(other.getPriority(), this.getPriority());
   }

   @Override
   public final int getPriority() {
      return this.priority;
   }

   @Override
   public final void run() {
      // Insertion order keeps the frames in index order for the callback.
      LinkedHashMap frames = new LinkedHashMap();
      ResourceRef referenceBuffer = this.bitmapFactory.createBitmap(this.width, this.height, this.config);
      // With a frameCount of 0 the loop never runs, and onSuccess receives an empty map.
      IndexIterator iterator = RangeUtils.until(0, this.frameCount).iterator();

      while (iterator.hasNext) {
         int frameIndex = iterator.nextIndex();
         boolean result = false;
         Bitmap bitmap = null;

         // Validity is checked again for each frame, so a buffer that becomes invalid partway
         // through still takes the failure path.
         if (ResourceRef.isValid(referenceBuffer)) {
            bitmap = (Bitmap) referenceBuffer.get();
            result = ((DefaultFrameRenderer) frameRenderer).renderFrame(bitmap, frameIndex);
         }
         if (bitmap != null && result) {
            // A copy is stored because the next frame overwrites the scratch buffer.
            ResourceRefImpl cacheReference = (bitmapFactory).createCopy(bitmap);
            frames.put(frameIndex, cacheReference);
         } else {
            // Every reference this task created is closed before reporting failure, so no partial
            // map is handed out.
            ResourceRef.closeSafely(referenceBuffer);
            for (ResourceRef frame : (Collection<ResourceRef>) frames.values()) {
               ResourceRef.closeSafely(frame);
            }
            callback.onFailure();
            return;
         }
      }
      // Only the scratch buffer is closed here, and the copies in the map pass to the callback
      // still open.
      ResourceRef.closeSafely(referenceBuffer);
      callback.onSuccess(frames);
   }
}
