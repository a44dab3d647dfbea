/*
 * Holds one search hit with every field nullable and turns it into an Item by copying its fields
 * onto an empty ListItem and converting that with the "search" tag.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import java.util.Date
import kotlin.collections.List

@Keep
data class SearchResult(
    val id: String?,
    val title: String?,
    val type: String?,
    val description: String?,
    val airDate: Date?,
    val images: List<Image>?,
    val category: Category?,
    val target: Target?,
    val content: Content?
) {
    /**
     * The id also fills sourceId, and the description fills both subtitle and description; a null
     * category or content leaves the fields taken from it null.
     */
    fun toItem(): Item = ListItem.createEmpty(null).copy(
        id = id, sourceId = id, sourceType = type, title = title, subtitle = description,
        description = description, airDate = airDate,
        target = target, images = images,
        category = category?.name, color = category?.color, media = content?.media,
        content = content,
        episodeNumber = content?.episodeNumber,
        seasonNumber = content?.seasonNumber,
        parents = content?.parents
    ).toItem("search")
}
