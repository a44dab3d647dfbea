/*
 * Panel state describing one item, whether it is liked and whether the user is signed in, with
 * value equality over all three fields. toString prints the label Info, not the class name.
 */
package app.viewmodel2;


import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;

public final class ItemInfo implements PanelState {
   public final Item item;
   public final boolean isLiked;
   public final boolean isSignedIn;

   public ItemInfo(Item item, boolean isLiked, boolean isSignedIn) {
      super();
      this.item = item;
      this.isLiked = isLiked;
      this.isSignedIn = isSignedIn;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ItemInfo)) {
         return false;
      } else {
         ItemInfo that = (ItemInfo)other;
         if(!Intrinsics.areEqual(this.item, that.item)) {
            return false;
         } else if(this.isLiked != that.isLiked) {
            return false;
         } else if(this.isSignedIn != that.isSignedIn) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int itemHash = this.item.hashCode();
      int likedHash = this.isLiked ? 1231 : 1237;
      int signedInHash = this.isSignedIn ? 1231 : 1237;
      return ((itemHash * 31 + likedHash) * 31 + signedInHash);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Info(item=");
      builder.append(this.item);
      builder.append(", isLiked=");
      builder.append(this.isLiked);
      builder.append(", isSignedIn=");
      builder.append(this.isSignedIn);
      builder.append(')');
      return builder.toString();
   }
}
