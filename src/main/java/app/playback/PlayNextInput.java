/*
 * Value object for a play-next request: the id of the content that ended a list, and that list's
 * id. Equality compares both fields.
 */
package app.playback;

import java.util.Objects;

public final class PlayNextInput {
   public final String contentId;
   public final String listId;

   public PlayNextInput(String contentId, String listId) {
      this.contentId = contentId;
      this.listId = listId;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PlayNextInput)) {
         return false;
      } else {
         PlayNextInput input = (PlayNextInput)other;
         if(!Objects.equals(this.contentId, input.contentId)) {
            return false;
         } else {
            return Objects.equals(this.listId, input.listId);
         }
      }
   }

   /**
    * contentId must be non-null here, while a null listId hashes to 0. For example, contentId "a"
    * with listId null gives 97 * 31 + 0 = 3007.
    */
   @Override
   public final int hashCode() {
      int contentHash = this.contentId.hashCode();
      String list = this.listId;
      int listHash;
      if(list == null) {
         listHash = 0;
      } else {
         listHash = list.hashCode();
      }

      // equals matches both fields, so equal inputs produce the same hash.
      return listHash + contentHash * 31;
   }

   @Override
   public final String toString() {
      return "PlayNextInput(contentId=" + this.contentId + ", listId=" + this.listId + ")";
   }
}
