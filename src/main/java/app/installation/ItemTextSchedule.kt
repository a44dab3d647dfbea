@file:JvmName("ItemTextKt")
@file:JvmMultifileClass

package app.installation

import org.zenvarix.model.Item

// The schedule row's part of the ItemTextKt facade.

/** The label of a schedule row: the episode label ("S1 Ep 2"), or "" for no episode. */
fun getDisplayLabel(item: Item): String = getLabel(item) ?: ""
