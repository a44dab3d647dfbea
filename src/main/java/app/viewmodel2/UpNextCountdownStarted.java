/*
 * Player event marking the start of the up-next countdown, with value equality on isInitial.
 * hashCode uses Boolean.hashCode's values, 1231 for true and 1237 for false, so equal events hash
 * alike.
 */
package app.viewmodel2;

public final class UpNextCountdownStarted implements PlayerEvent {
   public final boolean isInitial;

   public UpNextCountdownStarted(boolean isInitial) {
      this.isInitial = isInitial;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof UpNextCountdownStarted)) {
         return false;
      } else {
         UpNextCountdownStarted that = (UpNextCountdownStarted)other;
         return this.isInitial == that.isInitial;
      }
   }

   @Override
   public final int hashCode() {
      return this.isInitial ? 1231 : 1237;
   }

   @Override
   public final String toString() {
      return "UpNextCountdownStarted(isInitial=" + this.isInitial + ")";
   }
}
