/*
 * ListItem holds one nullable-field entry of a content list, moves it between Android components
 * as a Parcel, and turns it into an Item for display. The Parcel constructor reads values in
 * exactly the order writeToParcel writes them. Nullable objects, lists and numbers are each
 * preceded by an int presence flag (0 for null, 1 when written), and lists then carry their size.
 * toItem picks a display type from a layout string plus list and section context, chooses an id,
 * and may hand back the section's parent item wrapping the built one. createEmpty makes a
 * placeholder that carries only display properties.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date
import kotlin.collections.List
import kotlinx.parcelize.parcelableCreator

/**
 * Every property is nullable, and displayProperties is the only var, so it can be replaced after
 * construction; equals and hashCode come from the data class and cover all constructor properties.
 */
@Keep
data class ListItem(
    val id: String?,
    val sourceId: String?,
    val sourceType: String?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val tag: String?,
    val shortBio: String?,
    val longBio: String?,
    val airDate: Date?,
    /** Date that the program/show starts */
    val startDate: Date?,
    /** Date that the program/show stops */
    val endDate: Date?,
    val target: Target?,
    val liveTarget: Target?,
    val images: List<Image>?,
    val videos: List<Video>?,
    val category: String?,
    val color: String?,
    val media: Media?,
    val shareInfo: ShareInfo?,
    val childrenCounts: ChildrenCounts?,
    val content: Content?,
    val actions: List<Action>?,
    val channel: String?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val isEvent: Boolean?,
    val parents: List<Content>?,
    val primaryItemImage: String?,
    var displayProperties: List<ListDisplayProperties>?,
    val displayShowBadge: Boolean?,
    val latestAirDate: Date?,
    val playhead: String?,
    val removalType: String?,
) : Parcelable {

    /**
     * Reads must match writeToParcel step for step, because a Parcel has no field names; adding,
     * removing or reordering a property means changing both places or every later value is read
     * from the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        when (parcel.readInt()) {
            // A 0 flag means writeToParcel saw null and wrote nothing more; any other value means
            // a Target record follows. Target goes through parcelize's parcelableCreator, while
            // the other nested types use their own CREATOR field.
            0 -> null
            else -> parcelableCreator<Target>().createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcelableCreator<Target>().createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> ArrayList<Image>().apply {
                // After the presence flag comes the element count: flag 1, size 2 and two Image
                // records read back as a two-element list, and an empty list (flag 1, size 0)
                // comes back empty rather than null.
                val targetSize = parcel.readInt()
                for (i in 0 until targetSize) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
        },
        when (parcel.readInt()) {
            0 -> null
            else -> ArrayList<Video>().apply {
                val targetSize = parcel.readInt()
                for (i in 0 until targetSize) {
                    add(Video.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            0 -> null
            else -> Media.CREATOR.createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> ShareInfo.CREATOR.createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> ChildrenCounts.CREATOR.createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> Content.CREATOR.createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> ArrayList<Action>().apply {
                val targetSize = parcel.readInt()
                for (i in 0 until targetSize) {
                    add(Action.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        when (parcel.readInt()) {
            // The separate flag keeps a null season apart from season 0: null is written as just
            // 0, while 0 is written as 1 then 0.
            0 -> null
            else -> parcel.readInt()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        when (parcel.readInt()) {
            // Booleans travel as ints, so any nonzero value reads back as true and 0 as false.
            0 -> null
            else -> parcel.readInt() != 0
        },
        when (parcel.readInt()) {
            0 -> null
            else -> ArrayList<Content>().apply {
                val targetSize = parcel.readInt()
                for (i in 0 until targetSize) {
                    add(Content.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        when (parcel.readInt()) {
            0 -> null
            else -> ArrayList<ListDisplayProperties>().apply {
                val targetSize = parcel.readInt()
                for (i in 0 until targetSize) {
                    // Each property is stored by its enum constant name; valueOf throws if the
                    // string matches no ListDisplayProperties constant, and the `!!` throws on a
                    // null string.
                    add(ListDisplayProperties.valueOf(parcel.readString()!!))
                }
            }
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * A null or unrecognised layout string, including LAYOUT_MINIMAL and LAYOUT_FULL which have no
     * case here, gives STANDARD. The other arguments only refine the type, add a badge, playing
     * state or action URL, and let a section supply its type, favourite target and parent item.
     */
    fun toItem(displayTypeString:String?, listType:String? = null, section:Section? = null, badge:String? = null, isPlaying:Boolean? = null, actionUrl:String? = null):Item {
        var displayType = when (displayTypeString) {
            LAYOUT_IMAGE_ONLY -> Item.DisplayType.IMAGE_ONLY
            LAYOUT_BANNER -> Item.DisplayType.BANNER
            LAYOUT_DETAIL -> Item.DisplayType.DETAIL
            LAYOUT_SEARCH -> Item.DisplayType.SEARCH_RESULT
            LAYOUT_SCHEDULE -> Item.DisplayType.SCHEDULE
            LAYOUT_DETAIL_MINIMAL -> Item.DisplayType.DETAIL_MINIMAL
            else -> Item.DisplayType.STANDARD
        }
        // Only the first matching rule applies: "detail" in a "person-list" becomes PERSON,
        // "image-only" in a "category-list" becomes CATEGORY, and otherwise inside a
        // "banner-section" anything but DETAIL becomes BANNER_TALL. So "image-only" with
        // "category-list" stays CATEGORY even in a banner section.
        if (displayType == Item.DisplayType.DETAIL && listType == "person-list")
            displayType = Item.DisplayType.PERSON
        else if (displayType == Item.DisplayType.IMAGE_ONLY && listType == "category-list")
            displayType = Item.DisplayType.CATEGORY
        else if (section?.type == "banner-section" && displayType != Item.DisplayType.DETAIL)
            displayType = Item.DisplayType.BANNER_TALL

        // Local copy shadows the property: with sourceType "content" and content.type "episode",
        // the Item gets "episode" here, while the unchanged "content" is still passed later as
        // this.sourceType.
        var sourceType = sourceType
        if (sourceType == "content" && content != null && content.type != null && content.type != sourceType)
            sourceType = content.type
        // Id falls back from content.id to sourceId to id, and ends as an empty string when all
        // three are null.
        val itemId = content?.id ?: sourceId ?: id ?: ""
        // Arguments are positional, so their order is bound to Item's constructor parameters.
        // `this` gives the Item a reference back to this ListItem, and the duration comes from
        // Item.Companion.calculateDurationSeconds fed with media start/stop and the program dates.
        val item =
            Item(
                itemId,
                displayType,
                sourceType,
                (section?.type),
                title,
                subtitle,
                description,
                images,
                videos,
                badge,
                category,
                color,
                this,
                media,
                airDate,
                content?.labelAsNew,
                startDate,
                endDate,
                Item.Companion.calculateDurationSeconds(media?.start, media?.stop, startDate, endDate),
                content?.parents,
                childrenCounts,
                shareInfo,
                isPlaying,
                content?.relatedLinks,
                seasonNumber,
                episodeNumber,
                content,
                displayProperties,
                latestAirDate,
                this.sourceType,
                listType,
                playhead,
                section?.favoriteTarget,
                actionUrl,
                null,
                null,
            )
        // A section with a parent item wraps the built item as its playable item
        return if (section?.toParentItem() != null)  {
            val parentItem = section.toParentItem()!!
            // The freshly built item is attached to the parent as its playable item, so the caller
            // receives the parent rather than the item built above.
            parentItem.setPlayableItem(item)
            parentItem
        } else {
            item
        }
    }

    companion object {
        /**
         * Values compared with the displayTypeString passed to toItem.
         */
        const val LAYOUT_MINIMAL = "minimal"
        const val LAYOUT_FULL = "full"
        const val LAYOUT_IMAGE_ONLY = "image-only"
        const val LAYOUT_SEARCH = "search"
        const val LAYOUT_DETAIL = "detail"
        const val LAYOUT_DETAIL_MINIMAL = "detail-minimal"
        const val LAYOUT_BANNER = "banner"
        const val LAYOUT_SCHEDULE = "schedule"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ListItem> {
            override fun createFromParcel(parcel: Parcel) = ListItem(parcel)
            // Creates an array of the requested size filled with nulls.
            override fun newArray(size: Int) = arrayOfNulls<ListItem>(size)
        }

        /**
         * Every property but id and displayProperties is null and id is an empty string, so toItem
         * on this placeholder yields itemId "" and a STANDARD type unless a layout string says
         * otherwise.
         */
        fun createEmpty(displayProperties: List<ListDisplayProperties>?) = ListItem(
            id = "",
            sourceId = null,
            sourceType = null,
            title = null,
            subtitle = null,
            description = null,
            tag = null,
            shortBio = null,
            longBio = null,
            airDate = null,
            startDate = null,
            endDate = null,
            target = null,
            liveTarget = null,
            images = null,
            videos = null,
            category = null,
            color = null,
            media = null,
            shareInfo = null,
            childrenCounts = null,
            content = null,
            actions = null,
            channel = null,
            seasonNumber = null,
            episodeNumber = null,
            isEvent = null,
            parents = null,
            primaryItemImage = null,
            displayProperties = displayProperties,
            displayShowBadge = null,
            latestAirDate = null,
            playhead = null,
            removalType = null,
        )
    }

    override fun toString(): String {
        // Lists each constructor property in declaration order; nested objects and lists print
        // through their own toString.
        return "ListItem(id=$id, sourceId=$sourceId, sourceType=$sourceType, title=$title, subtitle=$subtitle, description=$description, tag=$tag, shortBio=$shortBio, longBio=$longBio, airDate=$airDate, startDate=$startDate, endDate=$endDate, target=$target, liveTarget=$liveTarget, images=$images, videos=$videos, category=$category, color=$color, media=$media, shareInfo=$shareInfo, childrenCounts=$childrenCounts, content=$content, actions=$actions, channel=$channel, seasonNumber=$seasonNumber, episodeNumber=$episodeNumber, isEvent=$isEvent, parents=$parents, primaryItemImage=$primaryItemImage, displayProperties=$displayProperties, displayShowBadge=$displayShowBadge, latestAirDate=$latestAirDate, playhead=$playhead, removalType=$removalType)"
    }

    override fun describeContents(): Int {
        // 0 marks that the parcelled data holds no file descriptors.
        return 0
    }

    /**
     * Write order is the contract the Parcel constructor reads against; the flags argument is
     * passed on unchanged to every nested writeToParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(sourceId)
        out.writeString(sourceType)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(description)
        out.writeString(tag)
        out.writeString(shortBio)
        out.writeString(longBio)
        out.writeSerializable(airDate)
        out.writeSerializable(startDate)
        out.writeSerializable(endDate)
        // Presence flag first: 0 alone for null, or 1 followed by the nested record.
        if (target == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            target.writeToParcel(out, flags)
        }
        if (liveTarget == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            liveTarget.writeToParcel(out, flags)
        }
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Size follows the flag so the reader knows how many Image records to consume.
            out.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(out, flags)
            }
        }
        if (videos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videos.size)
            for (video in videos) {
                video.writeToParcel(out, flags)
            }
        }
        out.writeString(category)
        out.writeString(color)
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
        if (childrenCounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            childrenCounts.writeToParcel(out, flags)
        }
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            content.writeToParcel(out, flags)
        }
        if (actions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(out, flags)
            }
        }
        out.writeString(channel)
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
        if (isEvent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Stored as 1 or 0 after its presence flag, matching the nonzero test on read.
            out.writeInt(if (isEvent) 1 else 0)
        }
        if (parents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parents.size)
            for (parent in parents) {
                parent.writeToParcel(out, flags)
            }
        }
        out.writeString(primaryItemImage)
        // Copying the mutable property into a local lets the null check smart-cast and keeps the
        // written size and the iterated elements from the same list.
        val displayProperties = this.displayProperties
        if (displayProperties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(displayProperties.size)
            for (property in displayProperties) {
                // Only the enum constant name is written; the reader rebuilds the value with
                // valueOf.
                out.writeString(property.name)
            }
        }
        if (displayShowBadge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (displayShowBadge) 1 else 0)
        }
        // Final three values; the reader consumes them last, in this order.
        out.writeSerializable(latestAirDate)
        out.writeString(playhead)
        out.writeString(removalType)
    }
}
