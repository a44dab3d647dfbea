@file:JvmName("ItemTextKt")
@file:JvmMultifileClass

package app.installation

import org.zenvarix.model.Item

// Item display texts used by the item views and the cast and video screens. This is one part of
// the ItemTextKt facade; other parts may add further helpers under the same facade name.

/** The title of the show the item belongs to, or null when it has no show parent. */
fun getShowTitleText(item: Item): String? = item.findParentByType("show")?.title

/** "Season N" for an item with a season number, else null. */
fun getSeasonText(item: Item): String? = item.seasonNumber?.let { "Season $it" }

/** The episode label: "S1 Ep 2" with a season number, "Ep 2" without one, null for no episode. */
fun getLabel(item: Item): String? {
    val episode = item.episodeNumber ?: return null
    val season = item.seasonNumber
    return if (season != null) "S$season Ep $episode" else "Ep $episode"
}

/** The item's detail line: its subtitle. */
fun getDetailText(item: Item): String? = item.subtitle

/** The main line of an item: its title, or "" without one. */
fun primaryText(item: Item): String = item.title ?: ""

/** The second line of an item: its subtitle, or "" without one. */
fun secondaryText(item: Item): String = item.subtitle ?: ""

/** The title shown for the item on a cast receiver: its show's title, else its own title. */
fun titleOf(item: Item): String? = getShowTitleText(item) ?: item.title

/** The computed card subtitle: show title and episode label joined by " • ", or null if neither. */
fun itemSubtitle(item: Item): String? =
    listOfNotNull(getShowTitleText(item), getLabel(item)).joinToString(" • ").ifEmpty { null }
