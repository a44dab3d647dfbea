/*
 * Parcelable pair of nullable strings naming a media asset's provider and type, so it can travel
 * between Android components in a Parcel. writeToParcel and the Creator must agree on field order:
 * provider first, then assetType.
 */
package org.zenvarix.model;



import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class MediaAssetSource implements Parcelable {
   public static final int $stable = 0;
   public static final Parcelable.Creator<MediaAssetSource> CREATOR = new MediaAssetSource.Creator();
   private final String provider;
   private final String assetType;

   public MediaAssetSource(String provider, String assetType) {
      this.provider = provider;
      this.assetType = assetType;
   }

   @Override
   public final String toString() {
      return "MediaAssetSource(provider=" + this.provider + ", assetType=" + this.assetType + ")";
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MediaAssetSource)) {
         return false;
      } else {
         MediaAssetSource source = (MediaAssetSource) other;
         if (!Intrinsics.areEqual(this.provider, source.provider)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.assetType, source.assetType);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Null fields hash as 0, matching the null-safe comparison in equals.
      return (this.provider == null ? 0 : this.provider.hashCode()) * 31 + (this.assetType == null ? 0 : this.assetType.hashCode());
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      // This order must match createFromParcel; swapping these writes would swap the two values on
      // the receiving side.
      out.writeString(this.provider);
      out.writeString(this.assetType);
   }

   public static final class Creator implements Parcelable.Creator<MediaAssetSource> {
      @Override
      public final MediaAssetSource createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Java evaluates arguments left to right, so the first read becomes provider and the
         // second becomes assetType.
         return new MediaAssetSource(parcel.readString(), parcel.readString());
      }

      @Override
      public final MediaAssetSource[] newArray(int size) {
         // Required by Parcelable.Creator; it returns an array of nulls with the requested length.
         return new MediaAssetSource[size];
      }
   }

}
