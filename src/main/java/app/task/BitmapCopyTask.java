/*
 * A prioritized task that builds the bitmap for frame startIndex from an earlier frame. It walks
 * indices from startIndex down to 0 and takes the first non-null IndexedPair from the mapNotNull
 * step, which holds an index and a bitmap reference. That bitmap is copied through the
 * BitmapProvider, and each later frame up to startIndex is then rendered onto the copy in order.
 * The consumer gets the copy, or null when no frame is found.
 */
package app.task;

import android.graphics.Bitmap;

import androidx.collection.u_2;

import app.anim.FrameRenderer;
import app.anim.render.DefaultFrameRenderer;
import app.bitmap.BitmapProvider;
import app.check.ErrorThrower;
import app.collections.Iterables;
import app.coroutine.internal.IndexedPair;
import app.function.Mapper;
import app.range.IndexIterator;
import app.range.IndexProgression;
import app.range.IndexRange;
import app.ref.ResourceRef;
import app.sequence.Sequences;
import app.ui2.DispatchLambda;
import app.util.Comparisons;
import kotlin.jvm.internal.Intrinsics;


public final class BitmapCopyTask implements PrioritizedTask {
   public final int startIndex;
   public final Mapper target;
   public final int priority;
   public final Mapper consumer;
   public final BitmapProvider bitmapFactory;
   public final FrameRenderer frameRenderer;

   /**
    * The priority check runs on the constant 2 rather than on an argument, and 2 is the only
    * priority this task ever has.
    */
   public BitmapCopyTask(int startIndex, u_2 target, DispatchLambda consumer, BitmapProvider bitmapFactory, FrameRenderer frameRenderer) {
      ErrorThrower.checkParameter(2, "priority");
      Intrinsics.checkNotNullParameter(bitmapFactory, "platformBitmapFactory");
      Intrinsics.checkNotNullParameter(frameRenderer, "bitmapFrameRenderer");
      this.startIndex = startIndex;
      this.target = target;
      this.priority = 2;
      this.consumer = consumer;
      this.bitmapFactory = bitmapFactory;
      this.frameRenderer = frameRenderer;
   }

   /**
    * Passing (other, this) reverses the usual order, so a task with higher priority sorts ahead of
    * lower ones.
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
      // searches backwards from startIndex for a frame that can be copied
      IndexedPair frame = (IndexedPair) Sequences.firstOrNull(Sequences.mapNotNull(Iterables.asSequence(new IndexProgression(this.startIndex, (0), -1)), new u_2(this, 27)));

      if (frame == null) {
         this.consumer.apply(null);
         return;
      }
      Bitmap bitmap = (Bitmap) ((ResourceRef) frame.value).get();

      ResourceRef result = this.bitmapFactory.createCopy(bitmap);
      // Starts at the frame after the one found, e.g. a frame found at 3 with startIndex 6 renders
      // 4, 5 and 6 onto the copy, one after another.
      IndexIterator iter = (new IndexRange(((Number) frame.index).intValue() + (1), (this.startIndex), (1))).iterator();

      while (iter.hasNext) {
         int i = iter.nextIndex();
         // Each pass reads the same copied bitmap, so every frame is drawn on top of the result of
         // the one before.
         bitmap = (Bitmap) result.get();
         ((DefaultFrameRenderer) this.frameRenderer).renderFrame(bitmap, i);
      }
      this.consumer.apply(result);
   }
}
