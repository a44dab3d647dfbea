/*
 * Section models one section of a page: its type and layout tags, its content, nested lists,
 * people, social links and child sections. Its getters derive search and filter settings from
 * listRefinementStrategy, and toItemContainers, toParentItem and toTabItem turn the section into
 * Item and ItemContainer values for display. It is sent through an Android Parcel by hand:
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order with the
 * same encoding. filterConfigOptions is declared in the body, so it is neither parcelled nor part
 * of the data-class equals, hashCode or copy.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

/**
 * Collection fields are spelled kotlin.collections.List because a bare List in this package is the
 * model class List, as the lists field and List.empty() show.
 */
@Keep
data class Section(
    val type: String?,
    val label: String?,
    val content: Content?,
    val sectionLayout: String?,
    val title: String?,
    val images: kotlin.collections.List<Image>?,
    val listRefinementStrategy: String?,
    val searchContentTypes: kotlin.collections.List<String>?,
    val showCategoriesFilter: Boolean?,
    val grouping: String?,
    val groupingColor: String?,
    val childrenCounts: ChildrenCounts?,
    val description: String?,
    val shareInfo: ShareInfo?,
    val favoriteTarget: String?,
    val lists: kotlin.collections.List<List>?,
    val hosts: kotlin.collections.List<Person>?,
    val producers: kotlin.collections.List<Person>?,
    val socialMediaLinks: kotlin.collections.List<SocialMediaLink>?,
    val sections: kotlin.collections.List<Section>?
) : Parcelable {
    /**
     * The TYPE_ values are compared against type, and SELECTED_LIST is compared against
     * sectionLayout.
     */
    companion object {
        const val TYPE_BANNER = "banner-section"
        const val TYPE_DETAIL = "detail-section"
        const val TYPE_TABBED = "tabbed-section"
        const val TYPE_LIST = "list-section"
        const val TYPE_EPISODES = "episodes-section"
        const val TYPE_EVENTS = "events-section"
        const val TYPE_ACCOUNT = "system-page"
        const val TYPE_PLAYER = "player-section"
        const val TYPE_PLAYABLES = "playables-section"
        const val TYPE_SCHEDULE = "schedule-section"
        const val TYPE_WATCH_LISTEN = "watch-listen-section"
        const val TYPE_PLAY_DETAILS = "play-details-section"
        const val TYPE_SHOW_DETAILS = "show-details-section"
        const val ALL_LISTS = "all-lists"
        const val SELECTED_LIST = "selected-list"

        @JvmField
        val CREATOR: Parcelable.Creator<Section> = Creator()
    }

    /**
     * The reads follow the write order in writeToParcel field for field. Adding, removing or
     * reordering a field on only one side shifts every later read and corrupts the rest of the
     * Section.
     */
    class Creator : Parcelable.Creator<Section> {
        // Nullable values are preceded by a presence flag, lists also by their size
        override fun createFromParcel(parcel: Parcel) = Section(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // The size is read only after a non-zero flag. For example, two images arrive as
                // 1, 2 and then two Image payloads.
                val size = parcel.readInt()
                ArrayList<Image>(size).apply { repeat(size) { add(Image.CREATOR.createFromParcel(parcel)) } }
            },
            parcel.readString(),
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ChildrenCounts.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ShareInfo.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // List elements are decoded through the kotlinx.parcelize parcelableCreator lookup
                // rather than a CREATOR reference. They are written by List.writeToParcel, so both
                // must agree on the format.
                ArrayList<List>(size).apply { repeat(size) { add(parcelableCreator<List>().createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Person>(size).apply { repeat(size) { add(Person.CREATOR.createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Person>(size).apply { repeat(size) { add(Person.CREATOR.createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<SocialMediaLink>(size).apply { repeat(size) { add(SocialMediaLink.CREATOR.createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // Child sections are decoded recursively by this same creator, one full Section
                // payload after another.
                ArrayList<Section>(size).apply { repeat(size) { add(Section.CREATOR.createFromParcel(parcel)) } }
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<Section>(size)
    }

    /**
     * For example, "list-refinement-filter" makes allowSearch true but useSearchEndpoint false.
     * Any other value, or null, disables both.
     */
    val allowSearch get() = listRefinementStrategy == "list-refinement-filter" || listRefinementStrategy == "list-refinement-search"

    val useSearchEndpoint get() = listRefinementStrategy == "list-refinement-search"

    /**
     * A null lists yields null before the comparison, so "== true" turns it into false. A
     * playables section needs at least one list, while a selected-list layout needs at least two.
     */
    val isFilteredListsType get() = (type == TYPE_PLAYABLES && lists?.size?.let { it > 0 } == true) || (sectionLayout == SELECTED_LIST && lists?.size?.let { it > 1 } == true)

    val isSingleListItemRequired get() = type == TYPE_WATCH_LISTEN

    /**
     * When sections is non-null, the result comes only from the children. Children with null lists
     * are skipped, and if no child has lists the result is empty rather than falling back to this
     * section's own lists. For example, children A(lists [x, y]) and B(null) give [x, y].
     */
    val allLists get() = sections?.filter { it.lists != null }?.flatMap { it.lists!! } ?: lists

    /**
     * The filtered-lists check is tested before allowSearch, so a section matching both gets the
     * ITEMS config. The value is rebuilt on every access, so later changes to filterConfigOptions
     * show up on the next read.
     */
    val filterConfig
        get() = if (isFilteredListsType) {
            // lists!! cannot be null here because isFilteredListsType only returns true when lists
            // has elements. Lists without a title are dropped from the options.
            ItemFilterConfig(
                ItemFilterConfig.Type.ITEMS,
                false,
                false,
                null,
                false,
                lists!!.mapNotNull { it.title }
            )
        } else if (allowSearch) {
            // A null showCategoriesFilter is treated as false.
            ItemFilterConfig(
                ItemFilterConfig.Type.STANDARD,
                true,
                useSearchEndpoint,
                searchContentTypes,
                showCategoriesFilter ?: false,
                filterConfigOptions.let {
                    // An assigned filterConfigOptions wins even when it is empty. The titles of
                    // lists are used only while it is still null.
                    if (it == null) {
                        lists?.mapNotNull { list -> list.title }
                    } else it
                }
            )
        } else null

    /**
     * This field is lost across a Parcel round trip because writeToParcel never writes it, so a
     * restored Section has null here until it is set again.
     */
    var filterConfigOptions: kotlin.collections.List<String>? = null

    /**
     * index goes into each container's id and index field. A null index still forms ids through
     * the string template, for example "section_item_null". The result may be empty.
     */
    fun toItemContainers(index: Int?): kotlin.collections.List<ItemContainer> {
        val items = mutableListOf<ItemContainer>()
        when (type) {
            // Containers are added in a fixed order: the description, then the social links, then
            // one container per host, then one per producer.
            TYPE_SHOW_DETAILS -> {
                // Sections whose content yields no item simply get no description container.
                content?.toItem()?.let {
                    items.add(
                        ItemContainer(
                            "section_desc_$index",
                            "",
                            ItemContainer.Type.LIST,
                            listOf(Item.copy(it, Item.DisplayType.DESCRIPTION, null, null, null, 0x2000 or 0x8000000 or 0x40000000)),
                            false,
                            index,
                            null, List.empty().copy(listLayout = List.LAYOUT_VERTICAL), null, null, null, null, null, null
                        )
                    )
                }
                // All links go into a single container, and none is added when the mapped list is
                // empty. The braces in the template are literal, so a first item id of 7 gives
                // "section_social_links_{7}".
                socialMediaLinks?.map { it.toItem() }?.let {
                    if (it.isNotEmpty()) {
                        items.add(
                            ItemContainer(
                                "section_social_links_{${it.first().id}}",
                                "",
                                ItemContainer.Type.LIST,
                                it,
                                false,
                                index,
                                null, null, null, null, null, null, null, null
                            )
                        )
                    }
                }
                // Each host gets its own single-item container, keyed by the item id. Two hosts
                // whose items share an id produce containers with the same id.
                hosts?.forEach {
                    it.toItem("Show Host").let { h ->
                        items.add(
                            ItemContainer(
                                "section_host_${h.id}",
                                "",
                                ItemContainer.Type.LIST,
                                listOf(h),
                                false,
                                index,
                                null, List.empty().copy(listLayout = List.LAYOUT_VERTICAL), null, null, null, null, null, null
                            )
                        )
                    }
                }
                // Producers follow the same pattern as hosts, labelled "Show Producer".
                producers?.forEach {
                    it.toItem("Show Producer").let { p ->
                        items.add(
                            ItemContainer(
                                "section_producer_${p.id}",
                                "",
                                ItemContainer.Type.LIST,
                                listOf(p),
                                false,
                                index,
                                null, List.empty().copy(listLayout = List.LAYOUT_VERTICAL), null, null, null, null, null, null
                            )
                        )
                    }
                }
            }
            else -> {
                // For every type other than show-details, an item built from content takes
                // priority. Play-details sections show it as a SINGLE header, and all others as a
                // vertical LIST.
                content?.toItem()?.let {
                    items.add(
                        if (type == TYPE_PLAY_DETAILS) {
                            ItemContainer("section_header_$index", "", ItemContainer.Type.SINGLE, listOf(it), false, index, null, null, null, null, null, null, null, null)
                        } else {
                            ItemContainer(
                                "section_item_$index",
                                "",
                                ItemContainer.Type.LIST,
                                listOf(it),
                                false,
                                index,
                                null, List.empty().copy(listLayout = List.LAYOUT_VERTICAL), null, null, null, null, null, null
                            )
                        }
                    )
                    // Returning here means the collection header below is never built when content
                    // produced an item.
                    return items
                }
                // A collection without lists still shows a header item
                if (type == TYPE_WATCH_LISTEN && grouping == "Collection" && lists?.isEmpty() == true) {
                    // This only applies when lists is present but empty, so a null lists does not
                    // qualify. The header item is assembled from the section's own title,
                    // description, images, grouping, counts, share info and favorite target, with
                    // an empty id.
                    items.add(
                        ItemContainer(
                            "section_header_$index",
                            "",
                            ItemContainer.Type.SINGLE,
                            listOf(
                                Item(
                                    "",
                                    Item.DisplayType.STANDARD,
                                    type,
                                    type,
                                    title,
                                    null,
                                    description,
                                    images,
                                    null,
                                    "content-portrait",
                                    grouping,
                                    groupingColor,
                                    null, null, null, null, null, null, null, null,
                                    childrenCounts,
                                    shareInfo,
                                    null, null, null, null, null, null, null, null, null, null,
                                    favoriteTarget,
                                    null, null, null
                                )
                            ),
                            false,
                            index,
                            null, null, null, null, null, null, null, null
                        )
                    )
                }
            }
        }
        return items
    }

    /**
     * Only watch-listen sections produce a parent item. The id falls back to "" when
     * favoriteTarget is null, and description fills two slots. Every other type returns null.
     */
    fun toParentItem() = if (type == TYPE_WATCH_LISTEN) {
        Item(
            favoriteTarget ?: "",
            Item.DisplayType.STANDARD,
            type,
            type,
            title,
            description,
            description,
            images,
            null,
            null,
            grouping,
            groupingColor,
            null, null, null, null, null, null, null, null,
            childrenCounts,
            shareInfo,
            null, null, null, null,
            content,
            null, null, null, null, null,
            favoriteTarget,
            null, null, null
        )
    } else null

    /**
     * The label serves as both id and title. A null label gives an empty id but a null title.
     */
    fun toTabItem() = Item(
        label ?: "",
        Item.DisplayType.TABS,
        type,
        type,
        label,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null
    )

    /**
     * Returning 0 declares that the parcelled data contains no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Nullable objects and lists are written as a presence flag (0 or 1), then a size for lists,
     * then each element. The flags value is passed through to every nested write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(label)
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        parcel.writeString(sectionLayout)
        parcel.writeString(title)
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(listRefinementStrategy)
        // writeStringList encodes null by itself, so this field needs no separate presence flag,
        // and createStringArrayList restores it.
        parcel.writeStringList(searchContentTypes)
        if (showCategoriesFilter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is written as flag 1 followed by 1 or 0, and the reader treats any
            // non-zero value as true.
            parcel.writeInt(if (showCategoriesFilter) 1 else 0)
        }
        parcel.writeString(grouping)
        parcel.writeString(groupingColor)
        if (childrenCounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            childrenCounts.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        if (shareInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shareInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(favoriteTarget)
        if (lists == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lists.size)
            // Elements are written with List.writeToParcel and read back through
            // parcelableCreator<List>().
            lists.forEach { it.writeToParcel(parcel, flags) }
        }
        if (hosts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hosts.size)
            hosts.forEach { it.writeToParcel(parcel, flags) }
        }
        if (producers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(producers.size)
            producers.forEach { it.writeToParcel(parcel, flags) }
        }
        if (socialMediaLinks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(socialMediaLinks.size)
            socialMediaLinks.forEach { it.writeToParcel(parcel, flags) }
        }
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            // Each child section writes itself recursively in this same layout, matching the
            // recursive read in Creator.
            sections.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
