/*
 * Value describing a progress range whose current value is fixed at 0.0 and whose steps are fixed
 * at 0, so equality and hashing vary only with the range.
 */
package app.semantics;

import app.range.ClosedFloatRange;
import app.util.ErrorThrower;

import com.google.firebase.messaging.MessagingUtils;

public final class ProgressBarRangeInfo {
   /**
    * Shared instance built on a default-constructed ClosedFloatRange.
    */
   public static final ProgressBarRangeInfo empty = new ProgressBarRangeInfo(new ClosedFloatRange());
   public final ClosedFloatRange range0;
   public final int steps;

   public ProgressBarRangeInfo(ClosedFloatRange range) {
      this.range0 = range;
      this.steps = 0;
      // The current value is fixed at 0.0
      if (Float.isNaN(0.0F)) {
         String message = "current must not be NaN".toString();
         throw new IllegalArgumentException(message);
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ProgressBarRangeInfo(current=0.0, range=").append(this.range0).append(", steps=");
      return ErrorThrower.appendAndClose(builder, this.steps, ')');
   }

   @Override
   public final int hashCode() {
      // floatToIntBits(0.0F) is 0, so the hash reduces to the range hash times 31 plus steps; a
      // range hash of 5 gives 155.
      int result = Float.floatToIntBits(0.0F) * 31;
      return (this.range0.hashCode() + result) * 31 + this.steps;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProgressBarRangeInfo)) {
         return false;
      } else {
         ProgressBarRangeInfo that = (ProgressBarRangeInfo) other;
         // The current value is not compared, since every instance holds 0.0.
         if (!MessagingUtils.equal(this.range0, that.range0)) {
            return false;
         }

         return this.steps == that.steps;
      }
   }
}
