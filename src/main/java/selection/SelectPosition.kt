package selection

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** The focused place on a TV page: the container (row) and the item in it. */
data class SelectPosition(@JvmField val row: Int, @JvmField val position: Int) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(row)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectPosition> {
            override fun createFromParcel(source: Parcel) = SelectPosition(source.readInt(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<SelectPosition>(size)
        }
    }
}
