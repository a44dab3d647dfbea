package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * How many seasons, episodes and segments a show or season holds; null when the server gives no
 * count.
 */
@Keep
data class ChildrenCounts(
    val season: Int?,
    val episode: Int?,
    val segment: Int?
) : Parcelable {

    // Each count is a presence flag (0 = null) followed by the value when present.
    override fun writeToParcel(out: Parcel, flags: Int) {
        for (count in arrayOf(season, episode, segment)) {
            if (count == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(count)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        private fun readCount(parcel: Parcel): Int? = if (parcel.readInt() == 0) null else parcel.readInt()

        @JvmField
        val CREATOR: Parcelable.Creator<ChildrenCounts> = object : Parcelable.Creator<ChildrenCounts> {
            override fun createFromParcel(parcel: Parcel): ChildrenCounts {
                val season = readCount(parcel)
                val episode = readCount(parcel)
                val segment = readCount(parcel)
                return ChildrenCounts(season, episode, segment)
            }

            override fun newArray(size: Int): Array<ChildrenCounts?> = arrayOfNulls(size)
        }
    }
}
