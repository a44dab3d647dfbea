@file:JvmName("ItemTextKt")
@file:JvmMultifileClass

package app.installation

import org.zenvarix.model.Item

// The video screen's part of the ItemTextKt facade.

/** The subtitle shown for an item on the video screen: the computed card subtitle (show title and episode label). */
fun getDisplaySubtitle(item: Item): String? = itemSubtitle(item)
