/*
 * Value type naming a list by id and type plus an integer offset, compared by content. equals and
 * hashCode both cover all three fields and treat two null ids, or two null types, as equal, so
 * inputs built from the same values always match. DayViewModel seeds its relay with (null, null,
 * 0).
 */
package app.viewmodel2;

import java.util.Objects;

public final class DayInput {
   public final String listId;
   public final String listType;
   public final int offset;

   public DayInput(String listId , String listType , int offset) {
      this.listId = listId;
      this.listType = listType;
      this.offset = offset;
   }

   @Override
   public String toString() {
      return "DayInput(listId=" + this.listId + ", listType=" + this.listType + ", offset=" + this.offset + ")";
   }

   @Override
   public int hashCode() {
      // Null fields hash to 0, so (null, null, 3) gives (0 * 31 + 0) * 31 + 3 = 3.
      int result = this.listId == null ? 0 : this.listId.hashCode();
      result = result * 31 + (this.listType == null ? 0 : this.listType.hashCode());
      result = result * 31 + this.offset;
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DayInput)) {
         return false;
      } else {
         DayInput input = (DayInput)other;
         if (!Objects.equals(this.listId, input.listId)) {
            return false;
         } else if (!Objects.equals(this.listType, input.listType)) {
            return false;
         } else {
            return this.offset == input.offset;
         }
      }
   }
}
