/*
 * Builds a settings list for cellular streaming and download choices from prefs, and writes each
 * tap back to prefs. start fills items in a fixed order, and the view reads them through numItems
 * and item. Streaming off and on form one radio-style group, and the three download qualities form
 * another, so toggleEnabled selects the tapped row, clears its siblings and reports every changed
 * row to the view. The Wi-Fi-only download row is a plain on/off toggle.
 */
package org.obtavex.android.presenters

import java.lang.ref.WeakReference

import org.obtavex.android.app.prefs
import org.obtavex.android.common.model.SettingsItem
import org.obtavex.android.contracts.CellularDownloadSettingsContract

class CellularDownloadSettingsPresenter(view: CellularDownloadSettingsContract.View)
	: Presenter<WeakReference<CellularDownloadSettingsContract.View>>(WeakReference(view)),
		CellularDownloadSettingsContract.Presenter {
	/**
	 * Each constant is both an item's type and its index in items, because start adds the rows in
	 * this order. toggleEnabled relies on this when it passes a type to item() to find a sibling
	 * row.
	 */
	companion object {
		const val ITEM_STREAMING_HEADER = 0
		const val ITEM_STREAMING_CELL_OFF = 1
		const val ITEM_STREAMING_CELL_ON = 2
		const val ITEM_DOWNLOADING_HEADER = 3
		const val ITEM_DOWNLOADING_WIFI_ONLY = 4
		const val ITEM_DOWNLOADING_WIFI_QUALITY_LOW = 5
		const val ITEM_DOWNLOADING_WIFI_QUALITY_MEDIUM = 6
		const val ITEM_DOWNLOADING_WIFI_QUALITY_HIGH = 7
	}

	/**
	 * Stays null until start runs, so until then numItems returns 0 and item returns null.
	 */
	var items: ArrayList<SettingsItem>? = null

	override fun start() {
		if (items == null) {
			items = ArrayList()
		}

		items?.addAll(arrayOf(
			SettingsItem(ITEM_STREAMING_HEADER, "Streaming"),
			SettingsItem(ITEM_STREAMING_CELL_OFF, "Off (Wi-Fi only)",
				"Don't use cellular data for playback", prefs.streamWifiOnly),
			SettingsItem(ITEM_STREAMING_CELL_ON, "On (Use Data)",
				"Not suggested without an unlimited data plan", !prefs.streamWifiOnly),
			SettingsItem(ITEM_DOWNLOADING_HEADER, "Downloading"),
			SettingsItem(ITEM_DOWNLOADING_WIFI_ONLY, "Wi-Fi only",
				"Don't use cellular data for downloading", prefs.downloadWifiOnly),
			SettingsItem(ITEM_DOWNLOADING_WIFI_QUALITY_LOW, "Low Quality",
				"Downloads faster and uses less storage", prefs.downloadQuality == 0),
			SettingsItem(ITEM_DOWNLOADING_WIFI_QUALITY_MEDIUM, "Medium Quality",
				"Medium quality but uses more storage", prefs.downloadQuality == 1),
			SettingsItem(ITEM_DOWNLOADING_WIFI_QUALITY_HIGH, "High Quality",
				"High quality but uses more storage", prefs.downloadQuality == 2)
		))
		view?.get()?.updateItems()
	}

	override fun numItems() = items?.size ?: 0

	/**
	 * A position at or past the list size gives null instead of throwing. For example, with eight
	 * items, position 8 yields null.
	 */
	override fun item(position: Int) = if (position < items?.size ?: 0) items?.get(position) else null

	/**
	 * Selects the tapped option, or flips a standalone item, and notifies the view, then saves the pref and clears the other
	 * options in the same group.
	 */
	override fun toggleEnabled(item: SettingsItem?) {
		item?.let {
			// Radio-style rows are set to true even when already selected, so tapping the selected
			// quality leaves it on. The Wi-Fi-only row flips its current state.
			it.enabled = when (it.type) {
				ITEM_STREAMING_CELL_OFF, ITEM_STREAMING_CELL_ON,
				ITEM_DOWNLOADING_WIFI_QUALITY_LOW, ITEM_DOWNLOADING_WIFI_QUALITY_MEDIUM,
				ITEM_DOWNLOADING_WIFI_QUALITY_HIGH -> true
				else -> !it.enabled
			}
		}

		view?.get()?.itemChanged(item)

		// A null item matches no branch, so nothing is saved and no sibling is cleared.
		when (item?.type) {
			ITEM_STREAMING_CELL_OFF -> {
				prefs.streamWifiOnly = true
				item(ITEM_STREAMING_CELL_ON)?.enabled = false
				view?.get()?.itemChanged(item(ITEM_STREAMING_CELL_ON))
			}
			ITEM_STREAMING_CELL_ON -> {
				prefs.streamWifiOnly = false
				item(ITEM_STREAMING_CELL_OFF)?.enabled = false
				view?.get()?.itemChanged(item(ITEM_STREAMING_CELL_OFF))
			}
			ITEM_DOWNLOADING_WIFI_ONLY -> prefs.downloadWifiOnly = item?.enabled
			ITEM_DOWNLOADING_WIFI_QUALITY_LOW -> {
				// downloadQuality is stored as 0, 1 or 2 for low, medium and high, matching the
				// comparisons in start.
				prefs.downloadQuality = 0
				item(ITEM_DOWNLOADING_WIFI_QUALITY_MEDIUM)?.enabled = false
				item(ITEM_DOWNLOADING_WIFI_QUALITY_HIGH)?.enabled = false
				view?.get()?.itemChanged(item(ITEM_DOWNLOADING_WIFI_QUALITY_MEDIUM))
				view?.get()?.itemChanged(item(ITEM_DOWNLOADING_WIFI_QUALITY_HIGH))
			}
			ITEM_DOWNLOADING_WIFI_QUALITY_MEDIUM -> {
				prefs.downloadQuality = 1
				item(ITEM_DOWNLOADING_WIFI_QUALITY_LOW)?.enabled = false
				item(ITEM_DOWNLOADING_WIFI_QUALITY_HIGH)?.enabled = false
				view?.get()?.itemChanged(item(ITEM_DOWNLOADING_WIFI_QUALITY_LOW))
				view?.get()?.itemChanged(item(ITEM_DOWNLOADING_WIFI_QUALITY_HIGH))
			}
			ITEM_DOWNLOADING_WIFI_QUALITY_HIGH -> {
				prefs.downloadQuality = 2
				item(ITEM_DOWNLOADING_WIFI_QUALITY_LOW)?.enabled = false
				item(ITEM_DOWNLOADING_WIFI_QUALITY_MEDIUM)?.enabled = false
				view?.get()?.itemChanged(item(ITEM_DOWNLOADING_WIFI_QUALITY_LOW))
				view?.get()?.itemChanged(item(ITEM_DOWNLOADING_WIFI_QUALITY_MEDIUM))
			}
		}
	}
}
