/*
 * Holds the parameters of one list request: its id and type, a paging cursor, a search term,
 * category names, and the display properties to show. All fields are final and set only in the
 * constructor. equals and hashCode cover every field, so two inputs that differ only in
 * nextCursor, or only in list order, are distinct.
 */
package org.zenvarix.model;

import kotlin.jvm.internal.Intrinsics;


public final class ListInput {
   public static final int $stable = 8;
   private final String listId;
   private final String listType;
   private final String nextCursor;
   private final String searchTerm;
   private final java.util.List<String> categoryNames;
   private final java.util.List<ListDisplayProperties> displayProperties;

   /**
    * No argument is checked for null here, yet hashCode requires listId to be non-null.
    */
   public ListInput(final String listId, final String listType, final String nextCursor, final String searchTerm, final java.util.List<String> categoryNames, final java.util.List<ListDisplayProperties> displayProperties) {
      this.listId = listId;
      this.listType = listType;
      this.nextCursor = nextCursor;
      this.searchTerm = searchTerm;
      this.categoryNames = categoryNames;
      this.displayProperties = displayProperties;
   }

   /**
    * Returns the same list object that was given to the constructor.
    */
   public final java.util.List<String> getCategoryNames() {
      return categoryNames;
   }

   public final java.util.List<ListDisplayProperties> getDisplayProperties() {
      return displayProperties;
   }

   public final String getListId() {
      return listId;
   }

   public final String getListType() {
      return listType;
   }

   public final String getNextCursor() {
      return nextCursor;
   }

   public final String getSearchTerm() {
      return searchTerm;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ListInput(listId=").append(this.listId).append(", listType=").append(this.listType).append(", nextCursor=");
      builder.append(this.nextCursor).append(", searchTerm=").append(this.searchTerm).append(", categoryNames=");
      return builder.append(this.categoryNames).append(", displayProperties=").append(this.displayProperties).append(")").toString();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ListInput)) {
         return false;
      } else {
         ListInput input = (ListInput) other;
         if (!Intrinsics.areEqual(this.listId, input.listId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.listType, input.listType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nextCursor, input.nextCursor)) {
            return false;
         } else if (!Intrinsics.areEqual(this.searchTerm, input.searchTerm)) {
            return false;
         } else if (!Intrinsics.areEqual(this.categoryNames, input.categoryNames)) {
            return false;
         } else {
            // Lists are compared with List.equals, so both contents and element order must match.
            return Intrinsics.areEqual(this.displayProperties, input.displayProperties);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each field is folded in with the usual 31 multiplier. Null optional fields contribute 0,
      // but listId is dereferenced directly.
      return ((((this.listId.hashCode() * 31 + (this.listType == null ? 0 : this.listType.hashCode())) * 31 + (this.nextCursor == null ? 0 : this.nextCursor.hashCode())) * 31 + (this.searchTerm == null ? 0 : this.searchTerm.hashCode())) * 31 + (this.categoryNames == null ? 0 : this.categoryNames.hashCode())) * 31 + (this.displayProperties == null ? 0 : this.displayProperties.hashCode());
   }
}
