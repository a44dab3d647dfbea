/*
 * Value object for a titled list of upcoming entries. It is built with the title first, but
 * equals, hashCode and toString all take items first.
 */
package app.playback;

import java.util.List;
import java.util.Objects;

public final class PlayNextList {
   public final List items;
   public final String title;

   public PlayNextList(String title, List items) {
      this.items = items;
      this.title = title;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PlayNextList)) {
         return false;
      } else {
         PlayNextList list = (PlayNextList)other;
         if(!Objects.equals(this.items, list.items)) {
            return false;
         } else {
            return Objects.equals(this.title, list.title);
         }
      }
   }

   /**
    * items must be non-null here, while a null title hashes to 0. For example, an empty list (hash
    * 1) with title null gives 1 * 31 + 0 = 31.
    */
   @Override
   public final int hashCode() {
      int itemsHash = this.items.hashCode();
      String name = this.title;
      int titleHash;
      if(name == null) {
         titleHash = 0;
      } else {
         titleHash = name.hashCode();
      }

      // Both fields that equals compares feed the hash, so equal lists hash the same.
      return titleHash + itemsHash * 31;
   }

   @Override
   public final String toString() {
      return "PlayNextList(items=" + this.items + ", title=" + this.title + ")";
   }
}
