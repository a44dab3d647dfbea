package org.zenvarix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.home.BaseItemFragment
import app.ui.item.ActionButtonsView
import app.viewmodel2.ActionsViewModel
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.Auth
import org.zenvarix.ui.AccountFragment
import org.zenvarix.ui.ActionsFragment
import org.zenvarix.ui.SettingsFragment
import org.zenvarix.ui.SignInFragment
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Item actions of the phone app against the backend stand-in: the item's "more" menu (ActionsFragment) and
 * its like, favourite and share buttons and My List, signed in from the Account tab; each call reaches the stand-in,
 * which keeps it per user, and the state shows again after the user signs out and in again; a sign-in from the
 * Account tab loads the favourites the stand-in holds, which Settings clears; signed out, the menu asks for sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class ItemActionsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }

        /** A new account at the stand-in, as a user who has one; answers its email (the password is "watch-it-all"). */
        fun newUser(): String {
            val email = "viewer-${UUID.randomUUID()}@zenvarix.test"
            OkHttpClient().newCall(Request.Builder().url("https://${BackendStandIn.host}/v1/public/users").post(
                """{"email": "$email", "password": "watch-it-all", "firstName": "Ada", "lastName": "Actions"}"""
                    .toRequestBody("application/json".toMediaType())).build()).execute().use { check(it.isSuccessful) }
            return email
        }

        /** Taps the bottom navigation's tab at [index] (the Account tab is the last). */
        fun tapTab(activity: MainActivity, index: Int) {
            val nav = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)!!
            assertTrue(runUntil { nav.isShown && nav.menu.size() > index })
            nav.findViewById<View>(nav.menu.getItem(if (index < 0) nav.menu.size() + index else index).itemId)!!.performClick()
            runUntil(1) { false }
        }

        /** Signed out, the Account tab asks for sign-in: the user types the account's email and password and signs in. */
        fun signIn(activity: MainActivity, email: String) {
            tapTab(activity, -1)
            assertTrue(runUntil { AccountScreensTest.shown(activity) is SignInFragment })
            val form = (AccountScreensTest.shown(activity) as SignInFragment).binding
            form.emailField.setText(email)
            form.passwordField.setText("watch-it-all")
            form.badgeBinding.first.performClick()
            assertTrue(runUntil { AccountScreensTest.shown(activity) is AccountFragment })
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ZenvaRixApp
    private val http = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var email: String


    /** Calls the stand-in as the signed-in user; answers the JSON text. */
    private fun call(method: String, path: String, json: String? = null): String {
        val builder = Request.Builder().url("https://${BackendStandIn.host}$path")
            .header("Authorization", "Bearer ${app.lifecycleObserver.settings.accessToken}")
        builder.method(method, json?.toRequestBody("application/json".toMediaType()))
        http.newCall(builder.build()).execute().use {
            check(it.isSuccessful) { "$method $path: stand-in answered ${it.code}" }
            return it.body!!.string()
        }
    }

    /** The app starts signed out, then the user signs in with a new account of the stand-in and returns to Home. */
    private fun startSignedIn() {
        startApp()
        email = newUser()
        signIn(activity, email)
        tapTab(activity, 0)
        assertTrue(runUntil { currentFragment() is BaseItemFragment })
        settle()
    }

    /**
     * The app reloads the user's lists by itself too on a sign-in (MainActivity's LogonSuccessCoroutine, the
     * user refresh 2 s later): a tap while such a reload is in flight races it (a list answered before the tap's
     * call but delivered after its result overwrites it). The user's next tap waits for those to be done.
     */
    private fun settle() = runUntil(3) { false }

    /** The settings store outlives the test's application: leave it signed out for the next test. */
    @After
    fun signOut() {
        runBlocking { app.lifecycleObserver.settings.saveAuth(false, Auth()) }
    }

    private fun startApp() {
        runBlocking { app.lifecycleObserver.settings.saveAuth(false, Auth()) }
        BackendStandIn.startProcessLifecycle()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        val started = { app.lifecycleObserver.settings.navJson != null && currentFragment() is BaseItemFragment }
        // ProcessLifecycleOwner is one for the whole test run: when its ON_START reached this app before the
        // activity was there to show the start, the app's return to the foreground (the ON_START handler) runs it.
        if (!runUntil(10, started)) app.lifecycleObserver.onMoveToForeground()
        assertTrue("started on ${currentFragment()}", runUntil(20, started))
    }

    private fun currentFragment() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
        ?.childFragmentManager?.primaryNavigationFragment

    private val actions get() = androidx.lifecycle.ViewModelProvider(activity)[ActionsViewModel::class.java]

    /** Opens the item's "more" menu with the more button of its card on the home page; answers the menu's rows once built. */
    private fun openMenu(id: String): RecyclerView {
        val home = activity.findViewById<RecyclerView>(R.id.rvContentList)!!
        val card = { views(home).filterIsInstance<app.ui.item.DetailItemView>().firstOrNull { it.item?.id == id } }
        assertTrue(runUntil(30) { card() != null || false.also { home.scrollBy(0, home.height / 2) } })
        card()!!.buttonMore!!.performClick()
        assertTrue(runUntil { currentFragment() is ActionsFragment })
        val recycler = (currentFragment() as ActionsFragment).getBinding().recyclerView
        assertTrue(runUntil { recycler.childCount >= 3 })
        return recycler
    }

    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    private fun buttons(recycler: RecyclerView): ActionButtonsView =
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { it is ActionButtonsView } as ActionButtonsView

    /** The ids the stand-in holds for the signed-in user at [path] (its "content", "items" or "ratings" array). */
    private fun ids(path: String): List<String> {
        val o = JsonParser.parseString(call("GET", path)).asJsonObject
        val array = listOf("content", "items", "ratings").first { o.has(it) }
        return o.getAsJsonArray(array).filter { array != "ratings" || it.asJsonObject["rating"].asInt > 0 }
            .map { it.asJsonObject["id"].asString }
    }

    /** The row of the menu showing [title] (a tile of the menu: play, My List, ...). */
    private fun tile(recycler: RecyclerView, title: String): View? =
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.firstOrNull { texts(it).contains(title) }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The user signs out on the Account tab's details and starts the app again (it shows none of the user's lists),
     * then signs in again there and returns to Home: what the app shows then comes from the stand-in. [shown] reads
     * the app's state.
     */
    private fun signOutAndIn(shown: () -> Boolean) {
        tapTab(activity, -1)
        assertTrue(runUntil { currentFragment() is AccountFragment })
        val details = { (currentFragment() as AccountFragment).childFragmentManager.fragments.filterIsInstance<app.home.ListFragment>().singleOrNull() }
        assertTrue(runUntil { details()?.view?.let { AccountScreensTest.withText(it, "Sign out") } != null })
        AccountScreensTest.withText(details()!!.requireView(), "Sign out")!!.performClick()
        assertTrue(runUntil { !app.lifecycleObserver.settings.isLoggedIn })
        PlaybackTest.finish(controller)
        startApp()
        assertTrue("signed out, the app still shows it", runUntil { !shown() })
        signIn(activity, email)
        tapTab(activity, 0)
        assertTrue("signed in again, the app does not show it", runUntil { shown() })
        settle()
    }

    @Test
    fun favouriteAndUnfavouriteFromTheMenuAreStoredAndShowAgain() {
        startSignedIn()
        val row = buttons(openMenu("ep-1-1"))
        row.container.getChildAt(1).performClick()
        assertTrue(runUntil { ids("/v1/public/favorites/me").contains("ep-1-1") })
        assertTrue(runUntil { actions.favoritesManager.isFavorite("ep-1-1") })
        signOutAndIn { actions.favoritesManager.isFavorite("ep-1-1") }
        // The button shows the stored state; a second tap unfavourites.
        buttons(openMenu("ep-1-1")).container.getChildAt(1).performClick()
        assertTrue(runUntil { !ids("/v1/public/favorites/me").contains("ep-1-1") })
        assertTrue(runUntil { !actions.favoritesManager.isFavorite("ep-1-1") })
    }

    @Test
    fun likeFromTheMenuIsStoredAndShowsAgain() {
        startSignedIn()
        val row = buttons(openMenu("ep-1-2"))
        row.container.getChildAt(0).performClick()
        assertTrue(runUntil { ids("/v1/public/ratings/me").contains("ep-1-2") })
        assertTrue(runUntil { actions.ratingsManager.isRated("ep-1-2") })
        signOutAndIn { actions.ratingsManager.isRated("ep-1-2") }
    }

    @Test
    fun myListFromTheMenuIsStoredAndShowsAgain() {
        startSignedIn()
        val menu = openMenu("ep-1-1")
        assertTrue(runUntil { tile(menu, "Add to My List") != null })
        tile(menu, "Add to My List")!!.performClick()
        assertTrue(runUntil { ids("/v1/public/playlists/me/queue").contains("ep-1-1") })
        assertTrue(runUntil { tile(menu, "Remove from My List") != null })
        signOutAndIn { actions.playlistManager.isQueued("ep-1-1") }
        val again = openMenu("ep-1-1")
        assertTrue(runUntil { tile(again, "Remove from My List") != null })
        tile(again, "Remove from My List")!!.performClick()
        assertTrue(runUntil { !ids("/v1/public/playlists/me/queue").contains("ep-1-1") })
    }

    @Test
    fun shareFromTheMenuOpensTheChooserAndTheChosenAppIsSent() {
        startSignedIn()
        val row = buttons(openMenu("ep-1-2"))
        row.container.getChildAt(2).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        val text = send.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("https://${BackendStandIn.host}/watch/ep-1-2?utm_source=stationapp&utm_client=android&utm_medium=share&utm_campaign=share_"))
        assertTrue(text, text.endsWith("&utm_content=episode"))
        // The user picks an app in the chooser: Android fills it into the chooser's callback.
        @Suppress("DEPRECATION")
        val callback = chooser.extras!!.keySet().map { chooser.extras!!.get(it) }.filterIsInstance<android.content.IntentSender>().single()
        callback.sendIntent(app, 0, android.content.Intent()
            .putExtra(android.content.Intent.EXTRA_CHOSEN_COMPONENT, android.content.ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity")), null, null)
        assertTrue(runUntil { call("GET", "/v1/private/shares").contains("\"contentId\":\"ep-1-2\",\"platform\":\"twitter\"") })
    }

    @Test
    fun signingInFromTheAccountTabLoadsTheStoredFavouritesAndSettingsClearsThem() {
        startApp()
        // A new user of the stand-in, who made two favourites on another device.
        val email = newUser()
        val token = BackendStandIn.login(email, "watch-it-all")["accessToken"].asString
        for (id in listOf("ep-1-1", "ep-1-2")) http.newCall(Request.Builder().url("https://${BackendStandIn.host}/v1/public/favorites/me/$id")
            .header("Authorization", "Bearer $token").post(ByteArray(0).toRequestBody()).build()).execute().use { check(it.isSuccessful) }

        // Signed out, the Account tab asks for sign-in first, then shows the account's tabs.
        signIn(activity, email)
        val tabs = (currentFragment() as AccountFragment).getBinding().tabLayout as com.google.android.material.tabs.TabLayout
        assertEquals(listOf("details", "settings", "about"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // My List shows the stored favourite.
        activity.findViewById<View>(R.id.nav_item_3)!!.performClick()
        assertTrue(runUntil { views(activity.findViewById(R.id.nav_host_fragment)!!).any { it is app.ui.item.ItemCardView && it.item?.id == "ep-1-1" } })

        // The settings tab's "clear favourites", confirmed, removes both at the stand-in.
        activity.findViewById<View>(R.id.nav_account)!!.performClick()
        assertTrue(runUntil { currentFragment() is AccountFragment })
        ((currentFragment() as AccountFragment).getBinding().tabLayout as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.select()
        val settings = { (currentFragment() as AccountFragment).childFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull() }
        assertTrue(runUntil { settings() != null })
        settings()!!.findPreference<androidx.preference.Preference>("clear_favorites")!!.performClick()
        (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { ids("/v1/public/favorites/me").isEmpty() })
    }

    @Test
    fun signedOutTheMenuActionsSendNothingAndAskForSignIn() {
        startApp()
        val row = buttons(openMenu("ep-1-1"))
        val favourites = actions.favoritesManager.favoriteIds.value
        row.container.getChildAt(1).performClick()
        // The tap asks for sign-in (MainActivity.clearPendingPage opens the sign-in destination) and no
        // favourite is sent: the favourites the app holds stay as they were.
        assertTrue(runUntil { currentFragment() is SignInFragment })
        assertEquals(favourites, actions.favoritesManager.favoriteIds.value)
    }
}
