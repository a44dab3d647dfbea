/*
 * Builds the settings rows shown by the view and runs the clear actions those rows trigger. start
 * fills items with fixed rows, adds the favourite-list rows only when the user is logged in, and
 * then asks the view to refresh. numItems and item serve the list. clearItem dispatches by row
 * type to a server request or a local deletion. Each action shows progress on its row before the
 * work and hides it afterwards, on success and on failure alike.
 */
package org.obtavex.android.presenters

import android.util.Log
import java.lang.ref.WeakReference
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.UserService
import org.obtavex.android.common.api.requests.ClearFavoritesRequest
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.DownloadedVideo
import org.obtavex.android.common.model.SettingsItem
import org.obtavex.android.contracts.PreferencesContract
import org.obtavex.android.downloading.VideoDownloadService
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PreferencesPresenter(view: PreferencesContract.View) : Presenter<WeakReference<PreferencesContract.View>>(WeakReference(view)), PreferencesContract.Presenter {

	/**
	 * These are row type ids. When logged in, the rows are added in exactly this order, so each
	 * value also equals its row's position. The clear methods use this when they pass a type
	 * constant to item as a position.
	 */
	companion object {
		const val ITEM_VIDEO_PLAYBACK_HEADER = 0
		const val ITEM_CELL_USAGE_DOWNLOADS = 1
		const val ITEM_FAVORITE_LISTS_HEADER = 2
		const val ITEM_CLEAR_CONTINUE_WATCHING = 3
		const val ITEM_CLEAR_WATCHLIST = 4
		const val ITEM_CLEAR_FAVORITE_SHOWS = 5
		const val ITEM_CLEAR_DOWNLOADS = 6
		const val ITEM_DEVICE_STORAGE_HEADER = 7
		const val ITEM_DEVICE_STORAGE = 8
	}

	/**
	 * Null until start runs. Until then numItems reports 0 and item returns null.
	 */
	var items: ArrayList<SettingsItem>? = null

	override fun start() {
		// Set up items
		if (items == null)
			// An existing list is kept, and start appends to it rather than replacing it.
			items = ArrayList()

		// Always add the following items
		items?.addAll(listOf(
						SettingsItem(ITEM_VIDEO_PLAYBACK_HEADER, "Video Playback"),
						SettingsItem(ITEM_CELL_USAGE_DOWNLOADS, "Cellular Usage / Downloads")
		))

		// Add the items if we're logged in
		if (AppSettings.isLoggedIn(view?.get()?.context)) {
			items?.addAll(listOf(
							SettingsItem(ITEM_FAVORITE_LISTS_HEADER, "Favorite Lists"),
							SettingsItem(ITEM_CLEAR_CONTINUE_WATCHING, "Clear Continue Watching"),
							SettingsItem(ITEM_CLEAR_WATCHLIST, "Clear Watchlist"),
							SettingsItem(ITEM_CLEAR_FAVORITE_SHOWS, "Clear Favorite Shows"),
							SettingsItem(ITEM_CLEAR_DOWNLOADS, "Clear Downloads")
			))
		}

		// Just the disk space
		items?.addAll(listOf(
						SettingsItem(ITEM_DEVICE_STORAGE_HEADER, "Current Device Storage"),
						SettingsItem(ITEM_DEVICE_STORAGE)
		))

		// Update the views
		view?.get()?.updateItems()
	}

	override fun numItems(): Int = items?.size ?: 0

	/**
	 * Any position at or past the size, or any position while items is null, gives null. With 4
	 * rows, position 4 gives null and position 3 gives the last row.
	 */
	override fun item(position: Int): SettingsItem?
			= if (position < items?.size ?: 0) items?.get(position) else null

	override fun clearItem(item: SettingsItem?) {
		// A null item and the header and storage rows match no branch, so nothing happens for
		// them.
		when (item?.type) {
			ITEM_CLEAR_CONTINUE_WATCHING -> clearPlayHistory()
			// The string is the content type sent in ClearFavoritesRequest, and the second
			// argument picks the row that shows progress.
			ITEM_CLEAR_WATCHLIST -> clearFavorites("Episode", ITEM_CLEAR_WATCHLIST)
			ITEM_CLEAR_FAVORITE_SHOWS -> clearFavorites("Show", ITEM_CLEAR_FAVORITE_SHOWS)
			ITEM_CLEAR_DOWNLOADS -> clearDownloads()
		}
	}

	private fun clearPlayHistory() {
		// Show the clear progress view
		if (view?.get() != null)
			view?.get()!!.showClearProgress(true, item(ITEM_CLEAR_CONTINUE_WATCHING))

		// Make the call
		addSubscription(ByuApi.getInstance().create(UserService::class.java)
				.clearPlayHistory()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					// Hide the clear progress view
					if (view?.get() != null)
						view?.get()!!.showClearProgress(false, item(ITEM_CLEAR_CONTINUE_WATCHING))
				}, {
					// Hide the clear progress view
					if (view?.get() != null)
						view?.get()!!.showClearProgress(false, item(ITEM_CLEAR_CONTINUE_WATCHING))

					// The failure is only logged after progress is hidden, and nothing is shown to
					// the user.
					Log.e("clearPlayHistory", it.toString())
				}))
	}

	private fun clearFavorites(contentType: String, itemType: Int) {
		// Show the clear progress view
		if (view?.get() != null)
			view?.get()!!.showClearProgress(true, item(itemType))

		// Make the call
		addSubscription(ByuApi.getInstance().create(UserService::class.java)
				.clearFavorites(ClearFavoritesRequest(contentType))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					// Hide the clear progress view
					if (view?.get() != null)
						view?.get()!!.showClearProgress(false, item(itemType))
				}, {
					// Hide the clear progress view
					if (view?.get() != null)
						view?.get()!!.showClearProgress(false, item(itemType))

					Log.e("clearFavorites", it.toString())
				}))
	}

	/**
	 * This runs synchronously without a request, so the progress is shown and hidden within the
	 * same call.
	 */
	private fun clearDownloads() {
		// Show the clear progress view
		if (view?.get() != null)
			view?.get()!!.showClearProgress(true, item(ITEM_CLEAR_DOWNLOADS))

		// Delete all completed downloads
		DownloadedVideo.getCompletedDownloads().forEach {
			// Each completed download is removed using the view's context, which is null once the
			// view has been collected.
			VideoDownloadService.removeRequest(view?.get()?.context, it.id)
		}

		// Hide the clear progress view
		if (view?.get() != null)
			view?.get()!!.showClearProgress(false, item(ITEM_CLEAR_DOWNLOADS))
	}
}
