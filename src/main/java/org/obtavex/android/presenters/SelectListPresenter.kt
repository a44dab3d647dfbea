/*
 * Gives the view the list choices: the given list first, followed by its related lists, and then
 * sets the activity title if one was supplied; with no list, the view gets an empty collection.
 */
package org.obtavex.android.presenters

import java.lang.ref.WeakReference
import org.obtavex.android.common.model.List
import org.obtavex.android.contracts.SelectListContract

class SelectListPresenter(view: SelectListContract.View) : Presenter<WeakReference<SelectListContract.View>>(WeakReference(view)), SelectListContract.Presenter {
    override var list : List? = null
    override var selectedId : String? = null
    override var title : String? = null

    override fun start() {
        val lists = ArrayList<List>()
        if (list != null) {
            lists.add(list!!)
            lists.addAll(list!!.relatedLists)
        }

        view?.get()?.populateListItems(lists)
        if (title != null) {
            view?.get()?.setActivityTitle(title!!)
        }
    }
}
