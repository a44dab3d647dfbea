/*
 * Describes a video asset's poster addresses and its thumbnail strips, and maps a playback time to
 * the address of the matching thumbnail image. thumbUrlForPlayerTime builds on thumbBaseUrl, which
 * joins thumb_prefix with the prefix of the width-256 thumb entry. Parceling writes each nullable
 * number and the thumbs list behind a presence flag, and the Parcel constructor must read them
 * back in the same order.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.collections.List

@Keep
data class VideoAssetInfo(
    val asset: String? = null,
    val external_id: String? = null,
    val max_slice: Int? = null,
    val slice_dur: Float? = null,
    val thumbs: List<VideoAssetThumb>? = null,
    val thumb_prefix: String? = null,
    val poster_url: String? = null,
    val default_poster_url: String? = null
) : Parcelable {
    @Suppress("unused")
    val thumbBaseUrl: String?
        get() {
            // With no thumb_prefix there is no base at all, even if a 256-wide thumb exists.
            if (thumb_prefix.isNullOrEmpty()) {
                return null
            }
            // Prefer the prefix of the 256px-wide thumbnail set when there is one.
            return (thumbs?.firstOrNull { it.width == 256 }?.prefix ?: "")
                .takeIf { it.length > 0 }?.let { thumb_prefix + it } ?: thumb_prefix
        }

    @Suppress("unused")
    fun thumbUrlForPlayerTime(timeMs: Long): String? {
        val thumbBaseUrl: String? = thumbBaseUrl
        if (thumbBaseUrl.isNullOrEmpty()) {
            return null
        }
        val sliceDuration: Float? = slice_dur
        if (sliceDuration == null) {
            return null
        }
        // Durations below 1 are raised to 1, so the divisor is never zero. timeMs 2500 with
        // slice_dur 1000 gives ceil(2.5) = 3, and timeMs 0 gives slice 0.
        val sliceNumber: Int = ceil(timeMs.toDouble() / max(1.0f, sliceDuration)).toInt()
        // The slice is capped at max_slice when that is set, then written as eight uppercase hex
        // digits. Slice 3 with max_slice 2 becomes "00000002", and slice 26 with no cap becomes
        // "0000001A".
        val sliceNumberString: String =
            String.format("%08x", max_slice?.let { min(sliceNumber, it) } ?: sliceNumber)
                .uppercase()
        return thumbBaseUrl + sliceNumberString + ".jpg"
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
        parcel.readInt().takeIf { it != 0 }?.let { (0 until parcel.readInt()).map { VideoAssetThumb.CREATOR.createFromParcel(parcel) } },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(asset)
        parcel.writeString(external_id)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        if (max_slice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(max_slice)
        }
        if (slice_dur == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(slice_dur)
        }
        if (thumbs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(thumbs.size)
            for (thumb in thumbs) {
                thumb.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(thumb_prefix)
        parcel.writeString(poster_url)
        parcel.writeString(default_poster_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoAssetInfo> = object : Parcelable.Creator<VideoAssetInfo> {
            override fun createFromParcel(parcel: Parcel): VideoAssetInfo {
                return VideoAssetInfo(parcel)
            }

            override fun newArray(size: Int): Array<VideoAssetInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
