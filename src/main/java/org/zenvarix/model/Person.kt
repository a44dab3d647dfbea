/*
 * Describes a person with bios, social links and images, parcels those fields, and converts a
 * person into a PERSON-type Item for display. writeToParcel and CREATOR must stay in step: four
 * strings first, then each list as a presence flag, a size and its elements. Each element is
 * written by its own writeToParcel and read back by its own CREATOR.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Person(
    val firstName: String?,
    val lastName: String?,
    val shortBio: String?,
    val longBio: String?,
    val socialMediaLinks: kotlin.collections.List<SocialMediaLink>?,
    val images: kotlin.collections.List<Image>?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(shortBio)
        dest.writeString(longBio)

        // Lists: a presence flag, then the size and each element
        if (socialMediaLinks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(socialMediaLinks.size)
            // Each element appends itself to the same parcel, so the reader must consume exactly
            // size elements before it reaches the images block.
            socialMediaLinks.forEach { it.writeToParcel(dest, flags) }
        }
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            images.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds the Item id as first_last and the title as "first last", so first "A" and last "B"
     * give "A_B" and "A B"; longBio and images carry over, and every later Item field is null.
     */
    fun toItem(subtitle: String): Item {
        return Item(
            "${firstName}_${lastName}",
            Item.DisplayType.PERSON,
            "content",
            null,
            "$firstName $lastName",
            subtitle,
            longBio,
            images,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Person> = object : Parcelable.Creator<Person> {
            override fun createFromParcel(parcel: Parcel): Person {
                val firstName = parcel.readString()
                val lastName = parcel.readString()
                val shortBio = parcel.readString()
                val longBio = parcel.readString()
                // A flag of 0 means the list was null; otherwise the next int is the element
                // count, so an empty list comes back empty, not null.
                val socialMediaLinks = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<SocialMediaLink>(size)
                    repeat(size) { list.add(SocialMediaLink.CREATOR.createFromParcel(parcel)) }
                    list
                }
                val images = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Image>(size)
                    repeat(size) { list.add(Image.CREATOR.createFromParcel(parcel)) }
                    list
                }
                return Person(
                    firstName = firstName,
                    lastName = lastName,
                    shortBio = shortBio,
                    longBio = longBio,
                    socialMediaLinks = socialMediaLinks,
                    images = images,
                )
            }

            override fun newArray(size: Int): Array<Person?> {
                return arrayOfNulls(size)
            }
        }
    }
}
