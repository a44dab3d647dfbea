/*
 * Carries pagination cursors and flags through Android Parcels, so createFromParcel must read
 * values in exactly the order that writeToParcel writes them.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PageInfo(
    val startCursor: String?,
    val endCursor: String?,
    val hasPreviousPage: Boolean?,
    val hasNextPage: Boolean?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startCursor)
        dest.writeString(endCursor)
        // Nullable booleans: a presence flag, then the value as 0/1
        if (hasPreviousPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasPreviousPage) 1 else 0)
        }
        if (hasNextPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasNextPage) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageInfo> = object : Parcelable.Creator<PageInfo> {
            // Mirrors writeToParcel: two strings, then for each flag a presence int where 0 means
            // null, otherwise a second int where nonzero means true.
            override fun createFromParcel(parcel: Parcel): PageInfo = PageInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            // Returns a null-filled array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<PageInfo?> = arrayOfNulls(size)
        }
    }
}
