/*
 * The presenter holds a selected id, the List being chosen from and a title.
 * kotlin.collections.List is written out in full because List here names the model class.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.List

interface SelectListContract {
    interface Presenter {
        fun start()
        var selectedId: String?
        var list: List?
        var title: String?
    }

    interface View: MvpView {
        fun setActivityTitle(title: String)
        fun populateListItems(listItems: kotlin.collections.List<List>?)
    }
}
