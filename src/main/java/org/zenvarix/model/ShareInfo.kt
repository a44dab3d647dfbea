/*
 * Carries a share URL and template and makes them Parcelable; writeToParcel and CREATOR must keep
 * the same field order or values land in the wrong field.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ShareInfo(
    val url: String?,
    val template: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfo> =
            object : Parcelable.Creator<ShareInfo> {
                override fun createFromParcel(parcel: Parcel): ShareInfo {
                    // Reads url first, then template, matching the write order; either may come
                    // back null.
                    return ShareInfo(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ShareInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Zero means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(template)
    }
}
