/*
 * Describes one thumbnail set: an address prefix plus four optional integer sizes, where width is
 * what VideoAssetInfo matches against 256. Each Int is parceled as a presence flag followed by the
 * value only when present. The Parcel constructor, reached through CREATOR, reads them in the same
 * order.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VideoAssetThumb(
    val prefix: String?,
    val bw: Int?,
    val bh: Int?,
    val width: Int?,
    val height: Int?
) : Parcelable {

    /**
     * VideoAssetInfo calls this directly for each list entry, so this layout is also part of
     * VideoAssetInfo's parcel format.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prefix)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        if (bw == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bw)
        }
        if (bh == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bh)
        }
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoAssetThumb> = object : Parcelable.Creator<VideoAssetThumb> {
            override fun createFromParcel(parcel: Parcel): VideoAssetThumb {
                return VideoAssetThumb(parcel)
            }

            override fun newArray(size: Int): Array<VideoAssetThumb?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Must mirror writeToParcel field for field. An extra or missing int read would shift every
     * later field, including those of the next thumb in a VideoAssetInfo list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
    )
}
