package app.viewmodel2

import androidx.lifecycle.Observer
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer
import org.zenvarix.model.List
import org.zenvarix.model.MediaDownload
import org.zenvarix.model.PageInput

/**
 * The downloads job of the page view model, which the other version of the page handler held
 * (app/viewmodel2/PageSubscriber.kt index 7, out of the build with that version): the completed downloads
 * (Room MediaDownload, the DAO's live query) become a "Downloads" list container at the end of the My List
 * page ("favorites"); on the downloads page (that page's single list "downloads") the items show as
 * detail items in a vertical list. The container follows the downloads as they complete or are removed,
 * and is put back when the page's containers are rebuilt without it.
 */
object DownloadsContainer {
    const val PAGE_ID = "favorites"

    @JvmStatic
    fun connect(viewModel: PageViewModel): Disposable {
        var downloads: kotlin.collections.List<MediaDownload> = emptyList()
        val observer = Observer<Any?> { apply(viewModel, downloads) }
        viewModel.containers.observeForever(observer)
        val subscription = viewModel.mediaRepository.mediaDownloadDao.getCompletedDownloads()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                @Suppress("UNCHECKED_CAST")
                downloads = it as kotlin.collections.List<MediaDownload>
                println("[DOWNLOADS] [PageVm] onNext: ${downloads.size}")
                apply(viewModel, downloads)
            }, { it.printStackTrace() })
        return Disposable.fromAction {
            subscription.dispose()
            viewModel.containers.removeObserver(observer)
        }
    }

    private fun apply(viewModel: PageViewModel, downloads: kotlin.collections.List<MediaDownload>) {
        val input = viewModel.pageInput.value as PageInput?
        val isGrid = input?.singleListId == ItemContainer.ID_DOWNLOADS
        // Waits for the page's own containers.
        @Suppress("UNCHECKED_CAST")
        val current = viewModel.containers.value as kotlin.collections.List<ItemContainer>? ?: return
        if (input?.pageId != PAGE_ID && !isGrid) return
        val others = current.filter { it.id != ItemContainer.ID_DOWNLOADS }
        val items = downloads.mapNotNull { download -> download.itemJson?.let { Gson().fromJson(it, Item::class.java) } }
        val shown = current.find { it.id == ItemContainer.ID_DOWNLOADS }?.items?.map { it.id }
        if (shown == items.map { it.id } || (shown == null && items.isEmpty())) return
        if (items.isEmpty()) {
            viewModel.containers.value = others
            return
        }
        // The downloads page shows detail items; an item stored without a display type takes the list's
        // ("detail").
        items.forEach { if (isGrid || it.displayType == null) it.setDisplayType(Item.DisplayType.DETAIL) }
        val list = List(ItemContainer.ID_DOWNLOADS, List.TYPE_CONTENT, "Downloads", "detail",
            if (isGrid) List.LAYOUT_VERTICAL else List.LAYOUT_HORIZONTAL, null, false, null, false, "content", true,
            null, null, null, false, null, null, null, false, null, items.mapNotNull { it.listItem })
        viewModel.containers.value = others + ItemContainer(ItemContainer.ID_DOWNLOADS, ItemContainer.ID_DOWNLOADS,
            ItemContainer.Type.LIST, items, false, null, "Downloads", list, List.TYPE_CONTENT, null, null, null, null, false)
    }
}
