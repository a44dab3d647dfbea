package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

/**
 * A button a list item offers: its label and where it leads.
 */
@Keep
data class Action(
    val label: String?,
    val target: Target?
) : Parcelable {

    // The label, then a presence flag (0 = null) and the target when present.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        if (target == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            target.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                val label = parcel.readString()
                val target = if (parcel.readInt() == 0) null else parcelableCreator<Target>().createFromParcel(parcel)
                return Action(label, target)
            }

            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
        }
    }
}
