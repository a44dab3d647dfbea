/*
 * Drives an image gallery view that is held through a weak reference. start shows the item whose
 * id matches initialItem, and shareClickedAtIndex builds share text from an item's template.
 * listItems and initialItem must be set before start, or index 0 is shown.
 */
package org.obtavex.android.presenters

import java.lang.ref.WeakReference
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.contracts.ImageGalleryContract

class ImageGalleryPresenter(view: ImageGalleryContract.View) : Presenter<WeakReference<ImageGalleryContract.View>>(WeakReference(view)), ImageGalleryContract.Presenter {
    override var listItems: ArrayList<ListItem>? = null
    override var initialItem: ListItem? = null

    override fun start() {
        // The index is 0, the first item, when the initial item is not in the
        // list.
        view?.get()?.viewItemAtIndex(indexOfInitialItem())
    }

    override fun shareClickedAtIndex(index: Int) {
        val items = listItems
        if (items == null || index >= items.size) {
            return
        }
        val shareTemplate = items[index].shareTemplate

        // A null template text still leaves the joining space: with text null and url U, the
        // result is " U".
        view?.get()?.displayShare((shareTemplate.text ?: "") + " " + shareTemplate.shareUrl)
    }

    private fun indexOfInitialItem(): Int {

        if (initialItem == null) {
            return 0
        }

        val items = listItems ?: return 0

        // The first matching id wins, so with duplicate ids the earliest index is shown.
        for ((i, it) in items.withIndex()) {
            if (it.id == initialItem?.id) {
                return i
            }
        }
        // No match, no initial item or no list returns 0.
        return 0
    }
}
