/*
 * Holds the details of a media lookup that found nothing and carries them across an Android
 * Parcel. The details are an id, three nullable flags about exposure in and outside a region, a
 * possible future exposure date, and the asset sources that are still available. writeToParcel
 * writes the fields in a fixed order and the nested Creator reads them back in that same order, so
 * the two must always change together. Nullable flags travel as an int marker followed by the
 * value, and the asset array travels as a count followed by each element's own parcel form.
 */
package org.zenvarix.model;

import android.os.Parcel;
import android.os.Parcelable;


import util.ParcelValueWriter;

import java.util.Arrays;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class MediaNotFoundErrorData implements Parcelable {
    public static final int $stable = 8;
    /**
     * Android looks this field up by name when it rebuilds the object from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<MediaNotFoundErrorData> CREATOR = new MediaNotFoundErrorData.Creator();
    private final String id;
    private final Boolean exposedInRegion;
    private final Boolean exposedOutsideRegion;
    private final Date futureExposureDateInRegion;
    private final Boolean hasFutureExposureOutsideRegion;
    private final MediaAssetSource[] availableAssets;


    public MediaNotFoundErrorData( String id, Boolean exposedInRegion, Boolean exposedOutsideRegion, Date futureExposureDateInRegion, Boolean hasFutureExposureOutsideRegion, MediaAssetSource[] availableAssets) {
        super();
        this.id = id;
        this.exposedInRegion = exposedInRegion;
        this.exposedOutsideRegion = exposedOutsideRegion;
        this.futureExposureDateInRegion = futureExposureDateInRegion;
        this.hasFutureExposureOutsideRegion = hasFutureExposureOutsideRegion;
        this.availableAssets = availableAssets;
    }

    /**
     * Returns 0 because none of the fields need the file-descriptor content flag.
     */
    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        // Each Boolean goes out as a marker int, 0 for null and 1 otherwise, and only a present
        // value adds more data. Creator.createFromParcel reads the marker first and then reads the
        // value as an int that counts as true when it is nonzero.
        Boolean value = this.exposedInRegion;
        int flag;
        if (value == null) {
            flag = 0;
            out.writeInt(flag);
        } else {
            flag = 1;
            ParcelValueWriter.writeIntAndBoolean(out, flag, value);
        }

        value = this.exposedOutsideRegion;
        if (value == null) {
            flag = 0;
            out.writeInt(flag);
        } else {
            flag = 1;
            ParcelValueWriter.writeIntAndBoolean(out, flag, value);
        }

        // The date goes through Java serialization, so readSerializable must read it back at
        // exactly this position in the stream.
        out.writeSerializable(this.futureExposureDateInRegion);
        value = this.hasFutureExposureOutsideRegion;
        if (value == null) {
            flag = 0;
            out.writeInt(flag);
        } else {
            flag = 1;
            ParcelValueWriter.writeIntAndBoolean(out, flag, value);
        }

        // The length goes first so the reader can size its array; an empty array writes just 0.
        // Each element then writes itself with the same flags.
        MediaAssetSource[] assets = this.availableAssets;
        int length = assets.length;
        out.writeInt(length);

        for (int index = 0; index != length; ++index) {
            assets[index].writeToParcel(out, flags);
        }

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaNotFoundErrorData)) return false;
        MediaNotFoundErrorData that = (MediaNotFoundErrorData) other;
        // Fields are compared one at a time with null-safe equality, and the method stops at the
        // first mismatch.
        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (!Intrinsics.areEqual(exposedInRegion, that.exposedInRegion))
            return false;
        if (!Intrinsics.areEqual(exposedOutsideRegion, that.exposedOutsideRegion))
            return false;
        if (!Intrinsics.areEqual(futureExposureDateInRegion, that.futureExposureDateInRegion))
            return false;
        if (!Intrinsics.areEqual(hasFutureExposureOutsideRegion, that.hasFutureExposureOutsideRegion))
            return false;
        if (!Intrinsics.areEqual(availableAssets, that.availableAssets))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Field hashes are combined on base 31, and a null field counts as 0. The array adds its
        // content hash through Arrays.hashCode, which is 0 for a null array.
        int result = (id == null ? 0 : id.hashCode());
        result = 31 * result + (exposedInRegion == null ? 0 : exposedInRegion.hashCode());
        result = 31 * result + (exposedOutsideRegion == null ? 0 : exposedOutsideRegion.hashCode());
        result = 31 * result + (futureExposureDateInRegion == null ? 0 : futureExposureDateInRegion.hashCode());
        result = 31 * result + (hasFutureExposureOutsideRegion == null ? 0 : hasFutureExposureOutsideRegion.hashCode());
        result = result * 31 + Arrays.hashCode(availableAssets);

        return result;
    }

    @Override
    public String toString() {
        String id = this.id;
        Boolean exposedInRegion = this.exposedInRegion;
        Boolean exposedOutsideRegion = this.exposedOutsideRegion;
        Date futureExposureDateInRegion = this.futureExposureDateInRegion;
        Boolean hasFutureExposureOutsideRegion = this.hasFutureExposureOutsideRegion;
        // Arrays.toString prints the elements, as in [a, b], instead of the array's identity.
        String availableAssets = Arrays.toString(this.availableAssets);

        return "MediaNotFoundErrorData(id=" + id + ", exposedInRegion=" + exposedInRegion + ", exposedOutsideRegion=" + exposedOutsideRegion + ", futureExposureDateInRegion=" + futureExposureDateInRegion + ", hasFutureExposureOutsideRegion=" + hasFutureExposureOutsideRegion + ", availableAssets=" + availableAssets + ")";
    }

    public static final class Creator implements Parcelable.Creator<MediaNotFoundErrorData> {
        /**
         * Reads in the order writeToParcel wrote: id, the two region flags, the date, the
         * future-exposure flag, then the counted assets. For a flag, a marker of 0 yields null. A
         * marker of 1 followed by 0 yields false, and a marker of 1 followed by any other int
         * yields true.
         */
        public final MediaNotFoundErrorData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            Object value;
            Boolean exposedInRegion;
            if (parcel.readInt() == 0) {
                value = null;
            } else {
                value = parcel.readInt() != 0;
            }

            exposedInRegion = (Boolean) value;
            if (parcel.readInt() == 0) {
                value = null;
            } else {
                value = parcel.readInt() != 0;
            }

            Boolean exposedOutsideRegion = (Boolean) value;
            Date futureExposureDateInRegion = (Date) parcel.readSerializable();
            if (parcel.readInt() == 0) {
                value = null;
            } else {
                value = parcel.readInt() != 0;
            }

            Boolean hasFutureExposureOutsideRegion = (Boolean) value;
            // The count written by writeToParcel sizes the array. Each element is rebuilt by
            // MediaAssetSource's own creator, which must consume exactly what that element wrote.
            int count = parcel.readInt();
            MediaAssetSource[] assets = new MediaAssetSource[count];

            for (int index = 0; index != count; ++index) {
                assets[index] = MediaAssetSource.CREATOR.createFromParcel(parcel);
            }

            return new MediaNotFoundErrorData(id, exposedInRegion, exposedOutsideRegion, futureExposureDateInRegion, hasFutureExposureOutsideRegion, assets);
        }

        /**
         * Required by Parcelable.Creator; it returns an array of the given size filled with nulls.
         */
        public MediaNotFoundErrorData[] newArray(int size) {
            return new MediaNotFoundErrorData[size];
        }
    }
}
