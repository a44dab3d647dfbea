package ottui

import androidx.navigation.NavDirections
import app.home.ShowPageAction

/** Where a TV page's cards lead: a series' page, a blog post's page (the graph's showPage action: navigation_page). */
object OttPageFragmentDirections {
    @JvmStatic
    fun showSeries(pageId: String): NavDirections = ShowPageAction(pageId, "", false, "", false, false, "", "", "")

    /** The post's page (the page shows its own images: the card's content image is not passed on). */
    @JvmStatic
    fun showPost(pageId: String, @Suppress("UNUSED_PARAMETER") imageUrl: String): NavDirections =
        ShowPageAction(pageId, "", false, "", false, false, "", "", "")
}
