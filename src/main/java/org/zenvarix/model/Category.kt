package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A content category from the server (also stored in the `Category` table: id, name, color).
 * color is a hex colour string such as "#FF0000".
 */
@Keep
data class Category(
    val id: String?,
    val name: String?,
    val color: String?
) : Parcelable {

    // Three strings in declaration order; Parcel's string encoding carries null itself.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(color)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel) =
                Category(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
