/*
 * Immutable value holding list query parameters: a list id and type, an offset range, a text query
 * and category names. equals, hashCode and toString all cover every field, including
 * displayProperties. The constructor always sets displayProperties to null. HomeViewModel seeds
 * its input relay with an instance whose fields are all null.
 */
package app.viewmodel2;


import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FilterInput {
   public final String listId;
   public final String listType;
   /**
    * Boxed and nullable; null means unset and equals only another null.
    */
   public final Integer offset;
   public final Integer endOffset;
   public final String query;
   public final List categoryNames;
   public final List displayProperties;

   public FilterInput(String listId, String listType, Integer offset, Integer endOffset, String query, List categoryNames) {
      this.listId = listId;
      this.listType = listType;
      this.offset = offset;
      this.endOffset = endOffset;
      this.query = query;
      this.categoryNames = categoryNames;
      // The constructor takes no value for this field, so every instance built through it has null
      // displayProperties.
      this.displayProperties = null;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof FilterInput)) {
         return false;
      } else {
         FilterInput that = (FilterInput)other;
         if(!Intrinsics.areEqual(this.listId, that.listId)) {
            return false;
         } else if(!Intrinsics.areEqual(this.listType, that.listType)) {
            return false;
         } else if(!Intrinsics.areEqual(this.offset, that.offset)) {
            return false;
         } else if(!Intrinsics.areEqual(this.endOffset, that.endOffset)) {
            return false;
         } else if(!Intrinsics.areEqual(this.query, that.query)) {
            return false;
         } else if(!Intrinsics.areEqual(this.categoryNames, that.categoryNames)) {
            return false;
         } else if(!Intrinsics.areEqual(this.displayProperties, that.displayProperties)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int lastHash = 0;
      int fieldHash;
      if(this.listId == null) {
         fieldHash = 0;
      } else {
         fieldHash = this.listId.hashCode();
      }

      // The running hash is multiplied by 31 before each following field's hash is added.
      int scaled = fieldHash * 31;
      int accumulated;
      if(this.listType == null) {
         accumulated = 0;
      } else {
         accumulated = this.listType.hashCode();
      }

      fieldHash = accumulated + scaled;
      scaled = fieldHash * 31;
      if(this.offset == null) {
         fieldHash = 0;
      } else {
         fieldHash = this.offset.hashCode();
      }

      int sum = fieldHash + scaled;
      accumulated = sum * 31;
      if(this.endOffset == null) {
         fieldHash = 0;
      } else {
         fieldHash = this.endOffset.hashCode();
      }

      sum = fieldHash + accumulated;
      accumulated = sum * 31;
      if(this.query == null) {
         fieldHash = 0;
      } else {
         fieldHash = this.query.hashCode();
      }

      scaled = fieldHash + accumulated;
      accumulated = scaled * 31;
      if(this.categoryNames == null) {
         fieldHash = 0;
      } else {
         fieldHash = this.categoryNames.hashCode();
      }

      sum = fieldHash + accumulated;
      accumulated = sum * 31;
      // The last field is added without a further multiply.
      if(this.displayProperties != null) {
         lastHash = this.displayProperties.hashCode();
      }

      return accumulated + lastHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FilterInput(listId=");
      builder.append(this.listId);
      builder.append(", listType=");
      builder.append(this.listType);
      builder.append(", offset=");
      builder.append(this.offset);
      builder.append(", endOffset=");
      builder.append(this.endOffset);
      builder.append(", query=");
      builder.append(this.query);
      builder.append(", categoryNames=");
      builder.append(this.categoryNames);
      builder.append(", displayProperties=");
      builder.append(this.displayProperties);
      builder.append(')');
      return builder.toString();
   }
}
