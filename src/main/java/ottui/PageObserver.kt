package ottui

import android.view.View
import androidx.leanback.app.RowsSupportFragment
import org.zenvarix.model.ItemContainer
import org.zenvarix.model.Page
import org.zenvarix.ott.fragment.OttPageFragment

/**
 * The TV page's observers, by kind: 0 the loaded page (tracked once the page resumed; a schedule page
 * shows its schedule list as its row), 1 its load
 * status (the error message on pages that show one), 2 its containers (the rows or grid), 3 the
 * connection (a failed page loads again when online), 4 the main tab chosen (a root page chosen
 * becomes the current page), 5 a request to go back to the top (the first row), 6 the user's list
 * (the favourites page loads again when it changed).
 */
class PageObserver(private val fragment: OttPageFragment, private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun invoke(value: Any?) {
        when (kind) {
            0 -> if (value is Page) {
                if (value.isSchedule) fragment.pageViewModel.loadSchedule(value)
                if (fragment.heroPreviewPending && fragment.isResumed) {
                    fragment.pageTracker.trackPage(value)
                    fragment.heroPreviewPending = false
                }
            }
            1 -> if (fragment.canShowErrorMessage()) {
                fragment.errorMessageBinding()?.root?.visibility = if (value == true) View.VISIBLE else View.GONE
            }
            2 -> if (value != null) OttPageFragment.setupContainersFragment(fragment, value as List<ItemContainer>)
            3 -> if (value == true && fragment.pageViewModel.status.value == true) {
                fragment.pageViewModel.loadPage(fragment.pageId, null, false, true)
            }
            4 -> if (fragment.isRootPage() && value == fragment.rootIndex) {
                fragment.pageStateViewModel.savedState.set(fragment.pageId, "pageId")
            }
            5 -> if (value != null && fragment.isResumed) {
                (fragment.childFragmentManager.findFragmentByTag("containersFragment") as? RowsSupportFragment)
                    ?.setSelectedPosition(0, true)
            }
            6 -> {
                val ids = (value as List<BaseOttFragment.ListItemId>?)?.map { it.id } ?: emptyList()
                if (ids != fragment.listItemIds) {
                    fragment.listItemIds = ids
                    if (fragment.pageId == "favorites" && fragment.isResumed) {
                        fragment.pageViewModel.loadPage(fragment.pageId, null, false, true)
                    }
                }
            }
        }
    }
}
