/*
 * Carries one video's id, type, streaming-availability flags, base address and size hints, and
 * derives a full address from two of them. writeToParcel flattens it, and the Parcel constructor,
 * reached through CREATOR, rebuilds it. Both walk the fields in the same order because a Parcel
 * keeps no field names.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Video(
    val videoId: String?,
    val type: String?,
    val dashAvailable: Boolean?,
    val hlsAvailable: Boolean?,
    val baseUrl: String?,
    val aspectRatio: String?,
    val maxSize: String?
) : Parcelable {
    /**
     * Reads in writeToParcel's order. A Boolean's value int is read only after a nonzero flag, so
     * null survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    val url: String?
        get() = when {
            // Both parts are needed: baseUrl "b" with videoId "v" gives "b/videos/v/base", and if
            // either is null the result is null.
            videoId != null && baseUrl != null -> "$baseUrl/videos/$videoId/base"
            else -> null
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(type)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        if (dashAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (dashAvailable) 1 else 0)
        }
        if (hlsAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hlsAvailable) 1 else 0)
        }
        parcel.writeString(baseUrl)
        parcel.writeString(aspectRatio)
        parcel.writeString(maxSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_PREVIEW = "preview"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(parcel)
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }
}
