/*
 * A helper whose behaviour depends on kind, a mode number that is 3 unless the second constructor
 * sets it. It reports sampleSize as a local version and 0 as a remote one, and trims stack traces
 * either by keeping both ends or by collapsing repeated call cycles. In mode 2 it also formats a
 * status line. It maps each frame of an animation to the sampled frame shown when the rate is
 * capped at sampleSize per second, and wraps indices into 0..sampleSize-1. No state is shared
 * between calls, and sampleSize serves as a length, a rate or a modulus depending on the method.
 */
package app.task;

import android.content.Context;

import app.collections.Outcome;
import app.crash.StackTraceTrimmer;
import app.module.ModuleVersions;
import app.range.IndexIterator;
import app.range.IndexProgression;
import app.util.RangeUtils;

import com.facebook.imagepipeline.producers.n_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class FrameSampler implements StackTraceTrimmer, ModuleVersions {
   public final int sampleSize;

   public final int kind;

   public FrameSampler(int sampleSize) {
      kind = 3;
      this.sampleSize = sampleSize;
   }

   public FrameSampler(int sampleSize, int max) {
      this.kind = max;
      this.sampleSize = sampleSize;
   }

   @Override
   public final int getLocalVersion(Context frame, String max) {
      return this.sampleSize;
   }

   @Override
   public final int getRemoteVersion(Context context, String loggerName, boolean obj) {
      return 0;
   }

   @Override
   public final StackTraceElement[] trim(StackTraceElement[] elements) {
      StackTraceElement[] trimmed = elements;
      int sampleSize = this.sampleSize;
      switch (kind) {
         // For kind 6 with sampleSize 11, tail is 5 and head is 6, so 6 elements from the front
         // and 5 from the end are kept. A trace no longer than sampleSize is returned as the same
         // array.
         case 6:
            // keeps the top and bottom halves of an over-long trace
            if (elements.length > sampleSize) {
               int tail = sampleSize / 2;
               int head = sampleSize - tail;
               trimmed = new StackTraceElement[sampleSize];
               System.arraycopy(elements, 0, trimmed, 0, head);
               System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
            }
            return trimmed;
         default:
            {
               // collapses repeated call cycles, keeping at most sampleSize repetitions
               HashMap lastIndex = new HashMap<>();
               StackTraceElement[] buffer = new StackTraceElement[elements.length];
               int count = 0;
               int repeats = 1;
               int next;
               for (int index = 0; index < elements.length; index = next + 1) {
                  StackTraceElement element = elements[index];
                  Integer previous = (Integer) lastIndex.get(element);
                  copy: {
                     if (previous != null) {
                        int start = previous;
                        int length = index - start;
                        if (index + length <= elements.length) {
                           int offset = 0;
                           while (true) {
                              if (offset >= length) {
                                 int cycle = index - previous.intValue();
                                 // Cycles are copied while repeats stays below sampleSize and
                                 // skipped after that. For example, A B A B A B with sampleSize 2
                                 // keeps A B, copies the second A B, then skips the third, giving
                                 // A B A B.
                                 if (repeats < sampleSize) {
                                    System.arraycopy(elements, index, buffer, count, cycle);
                                    count += cycle;
                                    repeats++;
                                 }
                                 cycle--;
                                 // next ends up on the last index of the cycle, so the loop
                                 // resumes just after it, e.g. a cycle of 3 found at index 5 gives
                                 // next 7 and resumes at 8.
                                 next = cycle + index;
                                 break copy;
                              }
                              if (!elements[start + offset].equals(elements[index + offset])) {
                                 break;
                              }
                              offset++;
                           }
                        }
                     }
                     // When no cycle is confirmed, the element is copied and repeats resets, so
                     // counting restarts for the next cycle.
                     buffer[count] = elements[index];
                     count++;
                     next = index;
                     repeats = 1;
                  }
                  lastIndex.put(element, index);
               }
               StackTraceElement[] result = new StackTraceElement[count];
               System.arraycopy(buffer, 0, result, 0, count);
               // The original array comes back when nothing was removed, and the shortened copy
               // otherwise.
               return count < elements.length ? result : trimmed;
            }
      }
   }

   @Override
   public final String toString() {
      switch (this.kind) {
         // A null Locale makes String.format apply no localization to the sampleSize value.
         case 2:
            return String.format(null, "Status: %d", Arrays.copyOf(new Object[] { this.sampleSize }, 1));
         default:
            return super.toString();
      }
   }

   /**
    * Maps every frame index to the latest index at which (int)(index % step) is 0. fps is raised
    * to at least 1 and capped at sampleSize, targetFrames = seconds × fps is limited to
    * frameCount, and step = frameCount / targetFrames. For example, 2000 ms, 40 frames, fps 30 and
    * sampleSize 10 give targetFrames 20 and step 2, so 0→0, 1→0, 2→2, 3→2. A duration of 0 makes
    * step infinite, so every frame maps to 0.
    */
   public final LinkedHashMap sampleFrames(int durationMs, int frameCount, int fps) {
      LinkedHashMap map;

      if (fps < 1) {
         fps = 1;
      }

      int maxFps = this.sampleSize;
      float targetFrames = RangeUtils.coerceAtLeast(durationMs / 1000.0F * (fps > maxFps ? maxFps : fps), 0.0F);
      float total = frameCount;
      float step = total / RangeUtils.coerceAtMost(targetFrames, total);
      int frame = 0;
      IndexProgression range = RangeUtils.until(0, frameCount);
      int capacity = n_2.A(Outcome.sizeOrDefault(range));
      map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
      IndexIterator iterator = range.iterator();
      while (iterator.hasNext) {
         Object frameIndex = iterator.next();
         int index = ((Number) frameIndex).intValue();
         if ((int) (index % step) == 0) {
            frame = index;
         }
         map.put(frameIndex, frame);
      }
      return map;
   }

   /**
    * Java's % keeps the sign of the dividend, so a negative remainder has size added, e.g. -3 with
    * size 5 gives -3 + 5 = 2. A sampleSize of 0 throws ArithmeticException.
    */
   public final int wrapIndex(int index) {
      int size = this.sampleSize;
      int remainder = index % size;
      Integer positive = remainder;
      if (positive.intValue() < 0) {
         positive = null;
      }
      return positive != null ? positive.intValue() : remainder + size;
   }
}
