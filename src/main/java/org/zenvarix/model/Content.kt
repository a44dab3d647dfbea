/*
 * Models a content entry whose fields are all nullable with defaults, and carries it across
 * Android Parcels by hand. writeToParcel and Creator.createFromParcel share one wire format:
 * fields go out and come back in the same fixed order, so adding, removing or reordering a field
 * means changing both together. Nested objects use their own writeToParcel and CREATOR, and
 * parents recurses into Content itself. toItem converts the entry into an Item, fills with null
 * what Content lacks, and keeps a reference to the source.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date
import kotlin.collections.List
import kotlinx.parcelize.parcelableCreator

@Keep
data class Content(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val subtitle: String? = null,
    val airDate: Date? = null,
    val labelAsNew: Boolean? = null,
    val shortDescription: String? = null,
    val longDescription: String? = null,
    val images: List<Image>? = null,
    val videos: List<Video>? = null,
    val category: Category? = null,
    val childrenCounts: ChildrenCounts? = null,
    val media: Media? = null,
    val shareInfo: ShareInfo? = null,
    val target: Target? = null,
    val parents: List<Content>? = null,
    val relatedLinks: List<TitleTarget>? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val latestAirDate: Date? = null,
    val rating: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = Creator()
    }

    // Nullable values are preceded by a presence flag (0 = null).
    class Creator : Parcelable.Creator<Content> {
        /**
         * Strings and Dates carry no flag of their own because readString and readSerializable
         * already return null for a null write; a single misaligned read shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel) = Content(
            id = parcel.readString(),
            title = parcel.readString(),
            type = parcel.readString(),
            subtitle = parcel.readString(),
            airDate = parcel.readSerializable() as Date?,
            labelAsNew = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            shortDescription = parcel.readString(),
            longDescription = parcel.readString(),
            images = parcel.readInt().takeIf { it != 0 }?.let {
                // The size follows the presence flag: images = [a, b] is stored as 1, 2, a, b, and
                // an empty list is stored as 1, 0 and reads back as an empty, non-null list.
                val size = parcel.readInt()
                ArrayList<Image>(size).apply {
                    repeat(size) {
                        add(Image.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            videos = parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                ArrayList<Video>(size).apply {
                    repeat(size) {
                        add(Video.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            category = parcel.readInt().takeIf { it != 0 }?.let {
                Category.CREATOR.createFromParcel(parcel)
            },
            childrenCounts = parcel.readInt().takeIf { it != 0 }?.let {
                ChildrenCounts.CREATOR.createFromParcel(parcel)
            },
            media = parcel.readInt().takeIf { it != 0 }?.let {
                Media.CREATOR.createFromParcel(parcel)
            },
            shareInfo = parcel.readInt().takeIf { it != 0 }?.let {
                ShareInfo.CREATOR.createFromParcel(parcel)
            },
            target = parcel.readInt().takeIf { it != 0 }?.let {
                // Target and TitleTarget are read through the creator that kotlinx.parcelize
                // supplies, so their own writeToParcel output has to match it.
                parcelableCreator<Target>().createFromParcel(parcel)
            },
            parents = parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                ArrayList<Content>(size).apply {
                    repeat(size) {
                        // Parents are decoded recursively with this same creator, and each one
                        // consumes its full nested field sequence.
                        add(Content.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            relatedLinks = parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                ArrayList<TitleTarget>(size).apply {
                    repeat(size) {
                        add(parcelableCreator<TitleTarget>().createFromParcel(parcel))
                    }
                }
            },
            seasonNumber = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            episodeNumber = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            latestAirDate = parcel.readSerializable() as Date?,
            rating = parcel.readString(),
        )
        /**
         * Supplies a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
    }
    /**
     * flags is passed unchanged to every nested writeToParcel call.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(type)
        out.writeString(subtitle)
        // The Date is written through Java serialization rather than as a timestamp.
        out.writeSerializable(airDate)
        // labelAsNew takes two ints when set: false becomes 1, 0 and true becomes 1, 1. Null is a
        // single 0, so the reader skips the value read.
        if (labelAsNew == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (labelAsNew) 1 else 0)
        }
        out.writeString(shortDescription)
        out.writeString(longDescription)
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The element count comes before the elements so the reader can size its ArrayList and
            // knows when to stop.
            out.writeInt(images.size)
            images.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (videos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videos.size)
            videos.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            category.writeToParcel(out, flags)
        }
        if (childrenCounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            childrenCounts.writeToParcel(out, flags)
        }
        if (media == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            media.writeToParcel(out, flags)
        }
        if (shareInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shareInfo.writeToParcel(out, flags)
        }
        if (target == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            target.writeToParcel(out, flags)
        }
        if (parents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parents.size)
            parents.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (relatedLinks == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(relatedLinks.size)
            relatedLinks.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // A seasonNumber of 0 is still written as 1, 0, so a zero survives the round trip as
        // distinct from null.
        if (seasonNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(seasonNumber)
        }
        if (episodeNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(episodeNumber)
        }
        out.writeSerializable(latestAirDate)
        out.writeString(rating)
    }
    /**
     * Returns 0, declaring no file descriptors among the written contents.
     */
    override fun describeContents(): Int = 0

    /**
     * Builds an Item from positional arguments: a null id becomes an empty string, subtitle falls
     * back to shortDescription, category is split into name and color, a target is wrapped in a
     * copy of ListItem.createEmpty(null), and this Content is passed along as the source. Because
     * the arguments are positional, they must follow Item's parameter order.
     */
    fun toItem() = Item(
        id.orEmpty(),
        Item.DisplayType.STANDARD,
        type,
        null,
        title,
        subtitle ?: shortDescription,
        longDescription,
        images,
        videos,
        null,
        category?.name,
        category?.color,
        target?.let { ListItem.createEmpty(null).copy(target = it) },
        media,
        airDate,
        labelAsNew,
        null,
        null,
        Item.Companion.calculateDurationSeconds(
            media?.start,
            media?.stop,
            null,
            null,
        ),
        parents,
        childrenCounts,
        shareInfo,
        null,
        relatedLinks,
        seasonNumber,
        episodeNumber,
        this,
        mutableListOf<ListDisplayProperties>().apply {
            // The season and episode display properties are added only when media has a non-empty
            // id; a null media gives an empty list.
            if (!media?.id.isNullOrEmpty()) {
                add(ListDisplayProperties.seasonNumber)
                add(ListDisplayProperties.episodeNumber)
            }
        },
        latestAirDate,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
    )
}
