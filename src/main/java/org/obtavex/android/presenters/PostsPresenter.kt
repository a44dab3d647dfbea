/*
 * Loads the page document for the current page id, then fetches every embed it references before
 * handing the document and embed map to the view. queryCurrentPage runs on start or after
 * updateToPageWithId changes the id, and its success handler stores the document and calls
 * queryEmbeds. queryEmbeds finishes at once when there are no embeds, and otherwise waits until
 * every embed request has answered. Responses from older queries are dropped by comparing the
 * captured id and map with the current fields. All requests go through addSubscription, so
 * detaching cancels them.
 */
package org.obtavex.android.presenters

import android.util.Log
import java.lang.ref.WeakReference
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.PageService
import org.obtavex.android.common.model.Document
import org.obtavex.android.contracts.PostsContract
import org.obtavex.android.extensions.embedIds
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostsPresenter(view: PostsContract.View) : Presenter<WeakReference<PostsContract.View>>(WeakReference(view)), PostsContract.Presenter {

	var pageId: String? = null
	var document: Document? = null
	var embeds: HashMap<String, String>? = null

	override fun start() {
		queryCurrentPage()
	}

	override fun updateToPageWithId(id: String?) {
		pageId = id
		queryCurrentPage()
	}

	override fun shareClicked() {
		if (this.document != null) {
			val shareTemplate = this.document!!.shareTemplate
			if (view != null && view!!.get() != null) {
				val sb = StringBuilder()
				// A missing text becomes empty, so the shared string is a single space followed by
				// the share URL.
				val shareText = if (shareTemplate!!.text != null) shareTemplate.text else ""
				view!!.get()!!.displayShare(sb.append(shareText).append(" ").append(shareTemplate.shareUrl).toString())
			}
		}
	}

	private fun queryCurrentPage() {
		// Captured so that a document arriving after updateToPageWithId has moved pageId on is
		// ignored.
		val requestedId = pageId
		if (view != null && view!!.get() != null)
			view!!.get()!!.showLoading(true)
		val sub = ByuApi.getInstance().create(PageService::class.java)
				.getDocument(pageId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ if (requestedId == pageId) { document = it; queryEmbeds() } }, {
					// The error path only ends loading, and document keeps whatever it held
					// before.
					Log.e("PostsPresenter", it.toString())
					if (view != null && view!!.get() != null)
						view!!.get()!!.showLoading(false)
				})
		addSubscription(sub)
	}

	private fun queryEmbeds() {
		val embedIds = if (document != null) document!!.embedIds() else null

		if (embedIds != null && embedIds.size > 0) {
			val requestEmbeds = hashMapOf<String, String>()
			// A fresh map per query, which the callbacks compare by identity with the field so
			// that embeds from an older query are discarded.
			embeds = requestEmbeds

			// Each id gets its own request. A failed one yields an empty string, so it still fills
			// its slot and completion can be reached.
			embedIds.forEach { k ->
				val sub = ByuApi.getInstance().create(PageService::class.java)
								.getEmbed(k)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.onErrorReturn { "" }
								.subscribe({
									// Fix our embed
									val embed = it.replace("src=\"//", "src=\"https://")

									// Store it, unless a newer query has replaced the map
									if (embeds !== requestEmbeds) return@subscribe
									requestEmbeds.put(k, embed)

									// Give the embeds to the view
									if (embeds != null && embeds!!.size == embedIds.size) {
										// This fires only on the callback that brings the map's
										// size up to the number of ids, for example the third of
										// three.
										document?.let {
											if (view != null && view!!.get() != null)
												view!!.get()?.setupWithDocument(document!!, embeds)
											if (view != null && view!!.get() != null)
												view!!.get()?.showLoading(false)
										}
									}
								})

				addSubscription(sub)
			}
		} else {
			// With no embeds the view gets a null map, and loading ends straight away.
			embeds = null
			document?.let {
				if (view != null && view!!.get() != null)
					view!!.get()?.setupWithDocument(document!!, null)
				if (view != null && view!!.get() != null)
					view!!.get()?.showLoading(false)
			}
		}
	}
}
