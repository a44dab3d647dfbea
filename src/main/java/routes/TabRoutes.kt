package routes

import androidx.core.os.bundleOf
import navigation.Destination
import org.obtavex.android.R

/**
 * Destinations opened from the main tabs: a page by its id or slug, and search.
 */
object TabRoutes {
    @JvmStatic
    fun showPage(pageId: String, isDeepLink: Boolean) =
        Destination(R.id.navigation_page, bundleOf("pageId" to pageId, "isDeepLink" to isDeepLink))

    @JvmStatic
    fun showSearch() = Destination(R.id.navigation_search)
}
