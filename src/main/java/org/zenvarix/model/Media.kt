/*
 * Holds one media item's schedule, access flags and asset list, and passes it between Android
 * components through a Parcel. The private Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. That order is three strings, a flagged requireLogin, length and
 * endMarker, a flagged downloadable, the flagged and counted assets, then the two dates. The
 * playback checks build on each other: isReadyToPlay needs isPlayable, which needs isAvailable,
 * and each step adds one condition. preferredAsset picks one asset by provider and type, with
 * fallbacks.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date
import kotlin.collections.List

@Keep
data class Media(
    val id: String?,
    val start: String?,
    val stop: String?,
    val requireLogin: Boolean?,
    val length: String?,
    val endMarker: String?,
    val downloadable: Boolean?,
    val assets: List<Asset>?,
    val programStart: Date?,
    val mustWaitToPlayUntil: Date?
) : Parcelable {

    /** A live stream: its media has no length (the TV page plays a live card on a click). */
    val isLive: Boolean get() = length == null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel) = Media(parcel)
            override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
        }

        /**
         * Every field is null, so isAvailable is false, isLive is true and isVideo is true,
         * because a null asset list counts as video.
         */
        fun empty(): Media {
            return Media(null, null, null, null, null, null, null, null, null, null)
        }
    }

    // Nullable values are preceded by a 0/1 presence flag
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        start = parcel.readString(),
        stop = parcel.readString(),
        requireLogin = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        length = parcel.readString(),
        endMarker = parcel.readString(),
        downloadable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        assets = if (parcel.readInt() == 0) null else {
            // The count is read only after a presence flag of 1, and it matches the size written
            // in writeToParcel. One Asset is then rebuilt per count.
            val size = parcel.readInt()
            ArrayList<Asset>(size).apply {
                repeat(size) { add(Asset.CREATOR.createFromParcel(parcel)) }
            }
        },
        programStart = parcel.readSerializable() as Date?,
        mustWaitToPlayUntil = parcel.readSerializable() as Date?
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(start)
        dest.writeString(stop)
        // A null value is written as a single 0, true as 1,1 and false as 1,0, which the
        // constructor decodes.
        if (requireLogin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (requireLogin) 1 else 0)
        }
        dest.writeString(length)
        dest.writeString(endMarker)
        if (downloadable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (downloadable) 1 else 0)
        }
        if (assets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes before the items so the reader knows how many Asset records follow.
            dest.writeInt(assets.size)
            for (asset in assets) {
                asset.writeToParcel(dest, flags)
            }
        }
        // The dates go last to match the constructor's read order.
        dest.writeSerializable(programStart)
        dest.writeSerializable(mustWaitToPlayUntil)
    }

    /**
     * This is the time left until programStart if that moment is in the future, otherwise 0. A
     * null programStart also gives 0, so the value is never negative.
     */
    val millisBeforeProgramStart: Long
        get() {
            return programStart?.let {
                if (it.after(Date())) it.time - Date().time else 0L
            } ?: 0L
        }

    /**
     * Integer division truncates, so 90,500 ms gives 90 and 999 ms gives 0.
     */
    val secondsBeforeProgramStart: Int
        get() = (millisBeforeProgramStart / 1000).toInt()

    /**
     * This needs a non-empty id and both dates to be set, but it does not compare either date with
     * the current time.
     */
    fun isAvailable(): Boolean {
        return if (id?.isNotEmpty() != true) {
            false
        } else if (programStart == null) {
            false
        } else if (mustWaitToPlayUntil == null) {
            false
        } else {
            true
        }
    }

    fun isPlayable(): Boolean {
        if (!isAvailable()) return false

        // The !! cannot throw here, since isAvailable returned true only with mustWaitToPlayUntil
        // set. Play is allowed once that moment is now or past.
        if (mustWaitToPlayUntil!!.after(Date())) return false

        return true
    }

    fun isReadyToPlay(): Boolean {
        if (!isPlayable()) return false

        if (assets.isNullOrEmpty()) return false

        return true
    }

    fun isVideo(): Boolean {
        // A null or empty asset list counts as video. Otherwise at least one asset must have the
        // multimediaType "video".
        return assets.isNullOrEmpty() || assets.firstOrNull { it?.multimediaType == "video" } != null
    }

    /**
     * For assets [A(provider p, type x), B(provider q, type y)], preferredAsset("q", "x") finds no
     * full match, so it returns B by provider. The result is null only when assets is null or
     * empty.
     */
    fun preferredAsset(provider: String, assetType: String): Asset? {
        // first of having provider + assetType
        val providerWithAssetType = assets?.firstOrNull {
            it?.assetType == assetType && it.provider == provider
        }
        if (providerWithAssetType != null) {
            return providerWithAssetType
        }
        // secondly of having provider
        val kbpsnull = assets?.firstOrNull {
            it?.provider == provider
        }
        if (kbpsnull != null) {
            return kbpsnull
        }
        // thirdly of having assetType
        val assetTypeWithProvider = assets?.firstOrNull {
            it?.assetType == assetType
        }
        if (assetTypeWithProvider != null) {
            return assetTypeWithProvider
        }
        // finally resorts to first if none of above
        return assets?.firstOrNull()
    }
}
