package ottui

import androidx.navigation.NavDirections
import androidx.core.os.bundleOf
import app.home.ShowPageAction
import org.obtavex.android.R

/** Where a TV page's cards lead: a series' page (the graph's showPage action: navigation_page), a blog post. */
object OttPageFragmentDirections {
    @JvmStatic
    fun showSeries(pageId: String): NavDirections = ShowPageAction(pageId, "", false, "", false, false, "", "", "")

    /** The post's link in the app's web screen (the web page shows its own images: the card's image is not passed on). */
    @JvmStatic
    fun showPost(link: String, @Suppress("UNUSED_PARAMETER") imageUrl: String): NavDirections = object : NavDirections {
        override val actionId = R.id.navigation_post
        override val arguments = bundleOf("EXTRA_LAUNCH_URL" to link)
    }
}
