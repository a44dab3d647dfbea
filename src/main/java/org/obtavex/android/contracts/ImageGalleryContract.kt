/*
 * The presenter holds the gallery items and an optional initial item and takes share requests by
 * index. The view can jump to an index or share a text body.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.ListItem

interface ImageGalleryContract {
    interface Presenter {
        var listItems: ArrayList<ListItem>
        var initialItem: ListItem?

        fun start()
        fun shareClickedAtIndex(index: Int)
    }
    interface View: MvpView {
        fun viewItemAtIndex(index: Int)
        fun displayShare(body: String)
    }
}
