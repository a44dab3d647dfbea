package org.zenvarix

import android.os.Looper
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import app.playback.AppSettings
import app.ui.item.SearchResultItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.zenvarix.controller.SearchController
import org.zenvarix.ui.SearchResultsFragment
import org.zenvarix.ui.SignInFragment
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** Sign in and search from MainActivity against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner::class)
class AccountsSearchStandInTest {

    companion object {
        private var startConfigHost: String? = null

        /** Starts the stand-in (its HTTPS trust store); the start-config setting is left as it was found. */
        @JvmStatic
        @BeforeClass
        fun standIn() {
            startConfigHost = System.getProperty("zenvarix.startConfigHost")
            BackendStandIn.host
            restore()
        }

        @JvmStatic
        @AfterClass
        fun restore() {
            if (startConfigHost == null) System.clearProperty("zenvarix.startConfigHost")
            else System.setProperty("zenvarix.startConfigHost", startConfigHost!!)
        }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle(millis: Long = 100) {
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun waitFor(check: () -> Boolean): Boolean {
        repeat(150) { if (check()) return true; idle() }
        return check()
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun settings() = activity.settings as AppSettings

    @Test
    fun aWrongPasswordShowsTheErrorAndTheRightOneSignsIn() {
        val found = Triple(settings().isLoggedIn, settings().accessToken ?: "", settings().refreshToken ?: "")
        runBlocking { settings().saveAuth(false, org.zenvarix.model.Auth()) }
        settings().run {
            val host = BackendStandIn.host // every service host: a new sign-in also reloads the user's data
            apiBaseUrl = host; apiClientsBaseUrl = host; apiViewsBaseUrl = host; apiContentBaseUrl = host
            apiMediaBaseUrl = host; apiPersonalizationBaseUrl = host; apiPlaynextBaseUrl = host; apiAccountsBaseUrl = host
        }
        idle(300)
        val before = navHost().navController.currentDestination!!.id
        activity.clearPendingPage() // as a signed-out user's favourite or download does: off to sign in
        idle(300)
        assertEquals(R.id.sign_in_fragment, navHost().navController.currentDestination!!.id)
        val signIn = navHost().childFragmentManager.primaryNavigationFragment as SignInFragment
        signIn.binding.emailField.setText("viewer@zenvarix.test")
        signIn.binding.passwordField.setText("not-the-password")
        signIn.binding.badgeBinding.first.performClick()
        assertTrue(waitFor { signIn.getViewModel6().message.value != null })
        assertEquals(signIn.getViewModel6().message.value, ShadowToast.getTextOfLatestToast())
        assertEquals(false, settings().isLoggedIn)

        signIn.binding.passwordField.setText("watch-it-all")
        signIn.binding.badgeBinding.first.performClick()
        assertTrue(waitFor { settings().isLoggedIn })
        assertTrue(settings().accessToken!!.isNotEmpty())
        // The sign-in brings the user back to where they were (LogonSuccessCoroutine).
        assertTrue(waitFor { navHost().navController.currentDestination!!.id == before })
        // The stored sign-in is left as it was found, for the next tests of this JVM.
        runBlocking { settings().saveAuth(found.first, org.zenvarix.model.Auth(found.second, found.third)) }
    }

    @Test
    fun aSearchFromTheToolbarShowsTheMatchingItems() {
        settings().apiViewsBaseUrl = BackendStandIn.host
        idle(300)
        val searchView = activity.searchView as SearchView
        searchView.isIconified = false
        searchView.requestFocus()
        idle(300)
        searchView.setQuery("harbor", true)
        val fragment = navHost().childFragmentManager.primaryNavigationFragment as SearchResultsFragment
        val controller = fragment.getController() as SearchController
        assertTrue(waitFor { controller.adapter.copyOfModels.any { it is SearchResultItemModel } })
        val titles = controller.adapter.copyOfModels.filterIsInstance<SearchResultItemModel>().map { it.item.title }
        assertTrue(titles.isNotEmpty() && titles.all { it!!.lowercase().contains("harbor") })

        searchView.setQuery("no such programme", true)
        assertTrue(waitFor { controller.adapter.copyOfModels.none { it is SearchResultItemModel } && !controller.isLoading })
    }

    @Test
    fun scrollingTheResultsAsksForTheNextPageWithTheCursor() {
        settings().apiViewsBaseUrl = BackendStandIn.host
        idle(300)
        val searchView = activity.searchView as SearchView
        searchView.isIconified = false
        searchView.requestFocus()
        idle(300)
        // 22 items of the stand-in match; it answers pages of 20 and the cursor of the next.
        searchView.setQuery("daily brief", true)
        val fragment = navHost().childFragmentManager.primaryNavigationFragment as SearchResultsFragment
        val controller = fragment.getController() as SearchController
        fun titles() = controller.adapter.copyOfModels.filterIsInstance<SearchResultItemModel>().map { it.item.title!! }
        // The list shows the first page's rows, which are within the prefetch distance of its end: the page after
        // the first page's cursor is asked for (without the cursor the first 20 would come again).
        assertTrue(waitFor { titles().size >= 22 })
        assertEquals((1..22).map { "Daily Brief $it" }, titles().sortedBy { it.substringAfterLast(' ').toInt() })
    }
}
