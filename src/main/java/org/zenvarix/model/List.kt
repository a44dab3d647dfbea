/*
 * Models a parcelable content list and turns it into ItemContainer and Item values for display.
 * toItemContainer maps each ListItem through toItem, passing along list-level layout, type, image,
 * badge and removal settings, then wraps the result with the title, paging cursor and login flag;
 * toItems reuses that path and keeps only the items. copyFromOriginal merges display settings from
 * another instance, while addDisplayProperties changes the items in place, since items is the only
 * var.
 */
package org.zenvarix.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.util.Date

@Keep
@Parcelize
data class List constructor(
	val id: String?,
	val type: String?,
	val title: String?,
	val listItemLayout: String?,
	val listLayout: String?,
	val viewAllTitle: String?,
	val showPlayheads: Boolean?,
	val viewAllTarget: Target?,
	val displayShowBadge: Boolean?,
	val primaryItemImage: String?,
	val isPlaylist: Boolean?,
	val pageInfo: PageInfo?,
	val emptyMessage: String? = null,
	val displayProperties: kotlin.collections.List<ListDisplayProperties>?,
	val requiresLogin: Boolean?,
	val listExpiration: Date?,
	val loadingMessage: String? = null,
	val playInReverse: Boolean?,
	val isReversed: Boolean = false,
	val removalType: String?,
	var items: kotlin.collections.List<ListItem>?
) : Parcelable {

	// Keeps this list's id, type, paging and items while taking the display settings from the original.
	fun copyFromOriginal(original: List?): List {
		// A null original falls through the elvis and returns this instance unchanged.
		original?.also { orig ->
			return copy(
				title = orig.title,
				listItemLayout = orig.listItemLayout,
				listLayout = orig.listLayout,
				viewAllTitle = orig.viewAllTitle,
				showPlayheads = orig.showPlayheads,
				viewAllTarget = orig.viewAllTarget,
				displayShowBadge = orig.displayShowBadge,
				primaryItemImage = orig.primaryItemImage,
				isPlaylist = orig.isPlaylist,
				emptyMessage = orig.emptyMessage,
				requiresLogin = orig.requiresLogin,
				removalType = orig.removalType
			)
		} ?: return this
	}

	fun addDisplayProperties(
		properties: kotlin.collections.List<ListDisplayProperties>
	) {
		// Requires items to be non-null, otherwise the !! throws; every item ends up sharing the
		// same properties list.
		items!!.forEach { it.displayProperties = properties }
	}

	/**
	 * A null or unlisted layout such as "horizontal" yields false.
	 */
	fun getShouldForceToDetailOnVertical(): Boolean = listItemLayout in listOf(
		"banner",
		"full",
		"minimal",
		"search"
	)

	fun toItemContainer(
		parent: Section? = null,
		index: Int? = null,
		customTitle: String? = null,
		isExpanded: Boolean
	): ItemContainer {
		// The container id joins id and index, so id "abc" with index 2 gives "abc-2", and a null
		// index gives "abc-null". A banner-section parent overrides the type with TYPE_BANNER.
		// Login is required only when requiresLogin is true and there is no parent or the parent
		// does not require a single list item.
		return ItemContainer(
			"$id-$index",
			this.id ?: "",
			if (parent?.toParentItem() == null) ItemContainer.Type.LIST else ItemContainer.Type.SINGLE,
			items?.map{ item ->
					item.toItem(
						listItemLayout,
						type,
						parent,
						primaryItemImage,
						displayShowBadge ?: false,
						removalType
					)
				} ?: emptyList<Item>(),
			isExpanded,
			index,
			if (customTitle.isNullOrEmpty()) title else customTitle,
			this,
			if (parent?.type == "banner-section") TYPE_BANNER else type,
			pageInfo?.endCursor,
			null,
			null,
			null,
			requiresLogin == true && (parent == null || !parent.isSingleListItemRequired)
		)
	}

	/**
	 * Builds the whole container with no custom title and discards everything but its items.
	 */
	fun toItems(parent: Section? = null, index: Int? = null, isExpanded: Boolean): kotlin.collections.List<Item> {
		return toItemContainer(parent, index, null, isExpanded).items
	}

	companion object {
		const val TYPE_PERSONALIZED = "personalized-list"
		const val TYPE_BLOG_POST = "blog-post-list"
		const val TYPE_CONTENT = "content-list"
		const val TYPE_SCHEDULE = "schedule-list"
		const val TYPE_CATEGORY = "category-list"
		const val TYPE_BANNER = "banner-list"
		const val TYPE_PERSON = "person-list"

		const val LAYOUT_HORIZONTAL = "horizontal"
		const val LAYOUT_VERTICAL = "vertical"
		const val LAYOUT_GRID = "grid"

		const val REMOVAL_TYPE_CONTINUE_WATCHING = "continue-watching"
		const val REMOVAL_TYPE_NONE = "none"

		/**
		 * Every nullable field is null, and isReversed keeps its false default.
		 */
		fun empty() = List(
			id = null,
			type = null,
			title = null,
			listItemLayout = null,
			listLayout = null,
			viewAllTitle = null,
			showPlayheads = null,
			viewAllTarget = null,
			displayShowBadge = null,
			primaryItemImage = null,
			isPlaylist = null,
			pageInfo = null,
			emptyMessage = null,
			displayProperties = null,
			requiresLogin = null,
			listExpiration = null,
			loadingMessage = null,
			playInReverse = null,
			removalType = null,
			items = null
		)

	}
}
