/*
 * Immutable two-value holder with value equality: two pairs are equal when both slots are equal or
 * both are null. This lets a freshly built pair find and remove an equal one already stored in a
 * collection.
 */
package app.coroutine.internal;


import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class IndexedPair implements Serializable {
   public final Object first;
   public final Object second;

   public IndexedPair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof IndexedPair)) return false;
      IndexedPair other = (IndexedPair) o;
      if (!Intrinsics.areEqual(this.first, other.first)) return false;
      if (!Intrinsics.areEqual(this.second, other.second)) return false;
      return true;
   }

   public final int hashCode() {
      // Null slots hash as 0; for example, slot hashes 2 and 3 give 2*31+3 = 65.
      int i = (first == null ? 0 : first.hashCode()) * 31;
      return i + (second == null ? 0 : second.hashCode());
   }

   public final String toString() {
      return "(" + first + ", " + second + ")";
   }
}
