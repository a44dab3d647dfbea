/*
 * Panel state carrying the list of upcoming items, with equality and hashing taken from the list.
 */
package app.viewmodel2;


import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NextItems implements PanelState {
   public final List items;

   public NextItems(List items) {
      super();
      this.items = items;
   }

   @Override
   public final boolean equals(Object other) {
      // Identical references are equal; otherwise the other object must be a NextItems whose list
      // is equal under Intrinsics.areEqual.
      if(this != other) {
         if(!(other instanceof NextItems)) {
            return false;
         }

         NextItems that = (NextItems)other;
         if(!Intrinsics.areEqual(this.items, that.items)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // A null list throws NullPointerException here, though equals accepts null lists.
      return this.items.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Next(items=");
      builder.append(this.items);
      builder.append(')');
      return builder.toString();
   }
}
