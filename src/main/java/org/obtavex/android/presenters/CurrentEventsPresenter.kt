/*
 * Loads a list's items from the list service and exposes them as listItems for the view. start
 * clears the list, shows loading and asks the view to redraw at once. The fetched items are then
 * appended on the main thread, followed by a second redraw. An error only hides loading and logs.
 */
package org.obtavex.android.presenters

import android.util.Log

import java.lang.ref.WeakReference

import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.ListService
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.contracts.CurrentEventsContract

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CurrentEventsPresenter(view: CurrentEventsContract.View) : Presenter<WeakReference<CurrentEventsContract.View>>(
		WeakReference(view)), CurrentEventsContract.Presenter {

	override var listItems: ArrayList<ListItem>? = null

	override fun start(listId: String) {
		updateListItems(listId)
		view?.get()?.updateListItems()
	}


	private fun updateListItems(listId: String) {
		if (listItems == null) {
			listItems = ArrayList()
		}
		// Clearing before the fetch means the first updateListItems call in start shows an empty
		// list.
		listItems?.clear()

		view?.get()?.showLoading(true)

		val subscription = ByuApi.getInstance().create(ListService::class.java)
				.getListItems(listId, 0, 20, "obtavex", "", "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					listItems?.addAll(it.items)
					view?.get()?.showLoading(false)
					view?.get()?.updateListItems()
				}, {
					view?.get()?.showLoading(false)
					Log.e("CurrentEventsPresenter", "$it")
				})

		addSubscription(subscription)
	}
}
