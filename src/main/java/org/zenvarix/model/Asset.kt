package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One playable rendition of a Media: where it is (url), what it is (mimeType, assetType such as
 * "hls", multimediaType such as "video" or "audio") and who serves it (provider).
 */
@Keep
data class Asset(
    val assetId: String?,
    val assetType: String?,
    val provider: String?,
    val multimediaType: String?,
    val mimeType: String?,
    val url: String?
) : Parcelable {

    // Six strings in declaration order; Parcel's string encoding carries null itself.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetId)
        out.writeString(assetType)
        out.writeString(provider)
        out.writeString(multimediaType)
        out.writeString(mimeType)
        out.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Asset> = object : Parcelable.Creator<Asset> {
            override fun createFromParcel(parcel: Parcel) = Asset(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Asset?> = arrayOfNulls(size)
        }
    }
}
