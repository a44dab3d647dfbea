/*
 * Builds OttMainActivity from a launcher or deep-link intent, lets the main looper run, and
 * inspects the nav host, the main fragment's tabs and the activity-scoped MainStateViewModel. Tabs
 * exist only once mainViewModel.playlistsLiveData has a menu. The second test supplies that menu
 * by hand, then checks which tab the held-back link selected and how a show item navigates. Each
 * built controller is kept in started so the @After hook can finish it.
 */
package org.zenvarix

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.net.Uri
import app.viewmodel2.MenuEntry
import com.google.gson.Gson
import org.zenvarix.model.ActionType
import org.zenvarix.ott.fragment.OttPageFragment
import android.os.Looper.getMainLooper
import org.junit.runner.RunWith
import org.obtavex.android.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zenvarix.ott.activity.OttMainActivity
import org.zenvarix.ott.fragment.OttMainFragment
import org.zenvarix.ott.viewmodel.MainStateViewModel

/** The TV app from its leanback launcher, before the nav menu (the tabs) has come. */
@RunWith(RobolectricTestRunner::class)
class TvMainTabsTest {


    /**
     * Null until a test builds its activity, and stays null if building throws.
     */
    private var started: org.robolectric.android.controller.ActivityController<OttMainActivity>? = null

    /** The process goes to the background, so the next test's start fetches the start config again. */
    @org.junit.After
    fun stop() {
        // Nothing to finish when no activity was built.
        started?.let { PlaybackTest.finish(it) }
    }
    @Test
    fun mainScreenStartsAndHoldsBackALaunchUntilTheTabsCome() {
        val launch = Intent(Intent.ACTION_MAIN).putExtra("org.obtavex.android.app.EXTRA_LAUNCH_TYPE", "login")
        // also stores the controller before get, so the hook still runs when a later assertion
        // fails.
        val activity = Robolectric.buildActivity(OttMainActivity::class.java, launch).setup().also { started = it }.get()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        assertEquals(R.id.navigation_main, host.navController.currentDestination?.id)
        val main = host.childFragmentManager.primaryNavigationFragment as OttMainFragment
        // No nav menu has arrived, so the tab layout is empty.
        assertEquals(0, main.tabLayout.tabCount)

        // The sign-in launch waits for the playlists: nothing is opened yet.
        val state = ViewModelProvider(activity)[MainStateViewModel::class.java]
        assertNull(state.navigationDestination.value)

        // Back on the first tab of the main screen stays there.
        @Suppress("DEPRECATION") activity.onBackPressed()
        // Back on tab 0 is consumed, and the activity stays open.
        assertTrue(!activity.isFinishing)
        assertEquals(0, state.selectedMainTabIndex.value)
    }

    @Test
    fun tabsComeFromTheNavMenuAHeldBackDeepLinkSelectsItsTabAndAShowOpensItsPage() {
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("obtavex://shows")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The system hands the link to the TV activity.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(launch, 0)?.activityInfo
        assertEquals(OttMainActivity::class.java.name, target?.name)
        val activity = Robolectric.buildActivity(OttMainActivity::class.java, launch).setup().also { started = it }.get()
        shadowOf(getMainLooper()).idle()
        // Home is index 0 and Shows index 1; the link's host, shows, matches the second entry's
        // id.
        activity.mainViewModel.playlistsLiveData.value = listOf(MenuEntry("Home", "home", 0, 0), MenuEntry("Shows", "shows", 0, 0))
        shadowOf(getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as OttMainFragment
        assertEquals(listOf("Home", "Shows"), (0 until main.tabLayout.tabCount).map { main.tabLayout.getTabAt(it)!!.text.toString() })
        // The held-back link selected tab 1 once the tabs existed.
        assertEquals(1, main.viewPager.currentItem)

        // A show card on the Shows tab page opens its series page.
        val json = """{"id":"featured","type":"content-list","title":"Featured","items":[
            {"id":"show-1","type":"show","title":"Harbor Lights","target":{"type":"page","value":"show-1"}}]}"""
        // Parses a one-item content list and converts it with the model's own toItemContainer, so
        // the item is built as the app builds it; single fails unless exactly one item comes out.
        val show = Gson().fromJson(json, org.zenvarix.model.List::class.java).toItemContainer(null, 0, null, false).items.single()
        // Each tab page is an OttPageFragment with a pageId argument; single fails if no page or
        // several pages have pageId shows.
        val shows = main.childFragmentManager.fragments.filterIsInstance<OttPageFragment>().single { it.arguments?.getString("pageId") == "shows" }
        shows.onItemAction(show, ActionType.STANDARD, null)
        shadowOf(getMainLooper()).idle()
        // The item's target value, show-1, becomes the pageId argument of the page destination.
        assertEquals(R.id.navigation_page, host.navController.currentDestination?.id)
        assertEquals("show-1", host.navController.currentBackStackEntry?.arguments?.getString("pageId"))
    }
}
