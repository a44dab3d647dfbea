/*
 * Immutable three-value holder compared slot by slot, with a null slot equal only to null. The
 * hash folds all three slots, so equal triples hash alike.
 */
package app.coroutine.internal;


import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Triple implements Serializable {
   public final Object first;
   public final Object second;
   public final Object third;

   public Triple(Object first, Object second, Object third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Triple)) return false;
      Triple other = (Triple) o;
      if (!Intrinsics.areEqual(this.first, other.first)) return false;
      if (!Intrinsics.areEqual(this.second, other.second)) return false;
      if (!Intrinsics.areEqual(this.third, other.third)) return false;
      return true;
   }

   public final int hashCode() {
      // Uses a 31-multiplier fold with null counted as 0; slot hashes 1, 2 and 3 give
      // ((1*31)+2)*31+3 = 1026.
      int i = (first == null ? 0 : first.hashCode()) * 31;
      i = (i + (second == null ? 0 : second.hashCode())) * 31;
      return i + (third == null ? 0 : third.hashCode());
   }

   public final String toString() {
      return "(" + first + ", " + second + ", " + third + ")";
   }
}
