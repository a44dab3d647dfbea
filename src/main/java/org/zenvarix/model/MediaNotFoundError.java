/*
 * Parcelable wrapper around an optional MediaNotFoundErrorData. writeToParcel puts a presence flag
 * before the data. The Creator reads that flag to decide whether to rebuild the data or leave it
 * null.
 */
package org.zenvarix.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class MediaNotFoundError implements Parcelable {
   public static final int $stable = 8;
   public static final Parcelable.Creator<MediaNotFoundError> CREATOR = new MediaNotFoundError.Creator();
   private final MediaNotFoundErrorData errorData;

   public MediaNotFoundError(MediaNotFoundErrorData errorData) {
      this.errorData = errorData;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MediaNotFoundError)) {
         return false;
      } else {
         MediaNotFoundError error = (MediaNotFoundError) other;
         if (!Intrinsics.areEqual(this.errorData, error.errorData)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Null data hashes as 0, consistent with equals treating two null values as equal.
      return this.errorData == null ? 0 : this.errorData.hashCode();
   }

   @Override
   public final String toString() {
      return "MediaNotFoundError(errorData=" + this.errorData + ")";
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      // Flag 0 means no data follows; flag 1 means the nested data is written right after it,
      // which createFromParcel relies on.
      if (this.errorData == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         this.errorData.writeToParcel(out, flags);
      }
   }

   public static final class Creator implements Parcelable.Creator<MediaNotFoundError> {
      @Override
      public final MediaNotFoundError createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Any nonzero flag counts as present, and the nested data's own Creator then reads its
         // fields from the same position in the Parcel.
         return new MediaNotFoundError(parcel.readInt() == 0 ? null : MediaNotFoundErrorData.CREATOR.createFromParcel(parcel));
      }

      @Override
      public final MediaNotFoundError[] newArray(int size) {
         // Required by Parcelable.Creator; it returns an array of nulls with the requested length.
         return new MediaNotFoundError[size];
      }
   }

}
