/*
 * Links a person or content to a social platform, turns it into a display Item, and writes its
 * five string fields to a Parcel and reads them back in the same order.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SocialMediaLink(
    val id: String?,
    val personId: String?,
    val contentId: String?,
    val platform: String?,
    val link: String?
) : Parcelable {

    /**
     * Builds the Item positionally: a null id becomes the text "null", the type is
     * SOCIAL_MEDIA_LINK and the tag is "content". The platform is passed as the fifth argument.
     * The link is carried only as a "LINK" Target on an empty ListItem, and every other argument
     * is null.
     */
    fun toItem(): Item = Item(
        id.toString(),
        Item.DisplayType.SOCIAL_MEDIA_LINK,
        "content",
        null,
        platform,
        null, null, null, null, null, null, null,
        ListItem.createEmpty(null).copy(
            target = Target("LINK", link)
        ),
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialMediaLink> =
            object : Parcelable.Creator<SocialMediaLink> {
                override fun createFromParcel(parcel: Parcel): SocialMediaLink {
                    // The reads follow writeToParcel's order (id, personId, contentId, platform,
                    // link); reordering either side shifts values into the wrong fields.
                    return SocialMediaLink(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SocialMediaLink?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(personId)
        out.writeString(contentId)
        out.writeString(platform)
        out.writeString(link)
    }
}
