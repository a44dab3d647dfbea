/*
 * Record of one media download: its id, creation time, the item and media as JSON text, and a
 * completion flag. Everything except the flag is fixed at construction. markCompleted only ever
 * sets the flag, and nothing clears it. Equality and hashing include the flag.
 */
package org.zenvarix.model;

import java.util.Objects;


import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDownload {
   public static final int $stable = 8;
   private final String id;
   private final Date created;
   private final String itemJson;
   private final String mediaJson;
   private boolean isCompleted;

   /**
    * The four object arguments must be non-null; Intrinsics throws if any of them is null.
    */
   public MediaDownload(String id, Date created, String itemJson, String mediaJson, boolean isCompleted) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(created, "created");
      Intrinsics.checkNotNullParameter(itemJson, "itemJson");
      Intrinsics.checkNotNullParameter(mediaJson, "mediaJson");
      this.id = id;
      this.created = created;
      this.itemJson = itemJson;
      this.mediaJson = mediaJson;
      this.isCompleted = isCompleted;
   }

   public final Date getCreated() {
      return created;
   }

   public final String getId() {
      return id;
   }

   public final String getItemJson() {
      return itemJson;
   }

   public final String getMediaJson() {
      return mediaJson;
   }

   public final boolean isCompleted() {
      return isCompleted;
   }

   /**
    * The flag feeds equals and hashCode, so this call changes the instance's hash. An instance
    * held in a hash set or used as a map key would no longer be found under its old hash.
    */
   public final void markCompleted() {
      isCompleted = true;
   }

   @Override
   public final int hashCode() {
      int result = id.hashCode() * 31;
      result = (created.hashCode() + result) * 31;
      result = (result + Objects.hashCode(itemJson)) * 31;
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
      return (result + Objects.hashCode(mediaJson)) * 31 + (isCompleted ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("MediaDownload(id=");
      builder.append(id);
      builder.append(", created=");
      builder.append(created);
      builder.append(", itemJson=");
      builder.append(itemJson).append(", mediaJson=").append(mediaJson).append(", isCompleted=");
      return builder.append(isCompleted).append(")").toString();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MediaDownload)) {
         return false;
      } else {
         MediaDownload download = (MediaDownload) other;
         if (!Intrinsics.areEqual(id, download.id)) {
            return false;
         } else if (!Intrinsics.areEqual(created, download.created)) {
            return false;
         } else if (!Intrinsics.areEqual(itemJson, download.itemJson)) {
            return false;
         } else if (!Intrinsics.areEqual(mediaJson, download.mediaJson)) {
            return false;
         } else {
            // The completion flag is compared last, so a finished and an unfinished copy of the
            // same download are not equal.
            return isCompleted == download.isCompleted;
         }
      }
   }
}
