@file:JvmName("ItemTextKt")
@file:JvmMultifileClass

package app.installation

import org.zenvarix.model.Item

// The page cards' part of the ItemTextKt facade (ItemSummaryView).

/** A card's episode line: the episode label ("S1 Ep 2", "Ep 2"), or "" for an item without an episode number. */
fun formatEpisodeLabel(item: Item): String = getLabel(item) ?: ""
