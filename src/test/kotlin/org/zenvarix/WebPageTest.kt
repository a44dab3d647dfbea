/*
 * Builds WebViewActivity with only the EXTRA_LAUNCH_URL extra. It checks that both the WebView's
 * last loaded URL and the toolbar's title equal that URL.
 */
package org.zenvarix

import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zenvarix.ui.activity.WebViewActivity

/** The in-app web page (WebViewActivity), as MainActivity opens it for a link no browser takes. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    @Test
    fun theWebPageLoadsTheUrlItIsGiven() {
        val url = "https://www.example.org/help"
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("EXTRA_LAUNCH_URL", url)).setup().get()
        // Robolectric's WebView shadow records the loadUrl call without fetching anything, so no
        // network is needed.
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
        assertEquals(url, activity.findViewById<Toolbar>(2131362693)!!.title)
    }
}
