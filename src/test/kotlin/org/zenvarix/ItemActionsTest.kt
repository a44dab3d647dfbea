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
import org.zenvarix.model.ContentHistory
import org.zenvarix.model.Item
import org.zenvarix.ui.ActionsFragment
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Item actions of the phone app against the backend stand-in: the item's "more" menu (ActionsFragment) and
 * its like, favourite and share buttons, My List and continue watching; each call reaches the stand-in, which
 * keeps it per user, and the state shows again after the user signs out and in again.
 */
@RunWith(RobolectricTestRunner::class)
class ItemActionsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ZenvaRixApp
    private val http = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()
    private lateinit var auth: Auth
    private lateinit var activity: MainActivity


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

    /**
     * The app starts signed out, then the user signs in with a new account of the stand-in (the tokens saved
     * and the user's lists loaded, as the sign-in does).
     */
    private fun startSignedIn() {
        startApp()
        val email = "viewer-${UUID.randomUUID()}@zenvarix.test"
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/public/users").post(
            """{"email": "$email", "password": "watch-it-all", "firstName": "Ada", "lastName": "Actions"}"""
                .toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use { check(it.isSuccessful) }
        val tokens = BackendStandIn.login(email, "watch-it-all")
        auth = Auth(tokens["accessToken"].asString, tokens["refreshToken"].asString, 3_600_000)
        runBlocking { app.lifecycleObserver.settings.saveAuth(true, auth) }
        app.lifecycleObserver.resetUserData()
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
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val started = { app.lifecycleObserver.settings.navJson != null && currentFragment() is BaseItemFragment }
        // ProcessLifecycleOwner is one for the whole test run: when its ON_START reached this app before the
        // activity was there to show the start, the app's return to the foreground (the ON_START handler) runs it.
        if (!runUntil(10, started)) app.lifecycleObserver.onMoveToForeground()
        assertTrue("started on ${currentFragment()}", runUntil(20, started))
    }

    private fun currentFragment() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
        ?.childFragmentManager?.primaryNavigationFragment

    private val actions get() = (currentFragment() as BaseItemFragment).getViewModel()

    /** The item as the app loads it: from a list of the stand-in through the app's own API service. */
    private fun item(list: String, id: String): Item {
        val service = actions.shareManager.repository.service
        val loaded = service.searchContentList("https://${BackendStandIn.host}/v1/public/lists/$list", null, null, null).blockingFirst()
        return loaded.toItems(null, 0, false).first { it.id == id }
    }

    /** The page's item controller, to which an item's buttons report (more, delete). */
    private fun page() = (currentFragment() as app.home.ControllerFragment).getController() as org.zenvarix.controller.ItemController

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
     * The user signs out (the app drops what it holds of the user's lists), then signs in again: what the
     * app shows then comes from the stand-in. [shown] reads the app's state.
     */
    private fun signOutAndIn(shown: () -> Boolean) {
        val settings = app.lifecycleObserver.settings
        val current = Auth(settings.accessToken!!, settings.refreshToken!!, 3_600_000)
        runBlocking { settings.saveAuth(false, Auth()) }
        app.lifecycleObserver.resetUserData()
        assertTrue("signed out, the app still shows it", runUntil { !shown() })
        runBlocking { settings.saveAuth(true, current) }
        app.lifecycleObserver.resetUserData()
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
        buttons((currentFragment() as ActionsFragment).getBinding().recyclerView).container.getChildAt(1).performClick()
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
        tile(menu, "Remove from My List")!!.performClick()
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
    fun playHistoryFillsContinueWatchingAndDismissingRemovesIt() {
        startSignedIn()
        // The player reports the playhead (play history); the stand-in lists the item in continue watching.
        actions.playHistoryManager!!.historyUpdates.onNext(ContentHistory("ep-1-2", "00:05:00"))
        assertTrue(call("GET", "/v1/public/lists/personalized-list/continue-watching"), runUntil { ids("/v1/public/lists/personalized-list/continue-watching").contains("ep-1-2") })
        val item = item("personalized-list/continue-watching", "ep-1-2")
        assertEquals("continue-watching", item.removalType)
        page().onItemDeleteClicked(item, null)
        assertTrue(runUntil { !ids("/v1/public/lists/personalized-list/continue-watching").contains("ep-1-2") })
    }

    @Test
    fun signedOutTheMenuActionsSendNothingAndAskForSignIn() {
        startApp()
        val row = buttons(openMenu("ep-1-1"))
        // The sign-in screen comes into the build with the accounts work; until then a blank screen stands for it.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val factory = navHost.childFragmentManager.fragmentFactory
        navHost.childFragmentManager.fragmentFactory = object : androidx.fragment.app.FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) =
                try { factory.instantiate(classLoader, className) } catch (e: androidx.fragment.app.Fragment.InstantiationException) { androidx.fragment.app.Fragment() }
        }
        val favourites = actions.favoritesManager.favoriteIds.value
        row.container.getChildAt(1).performClick()
        // The tap asks for sign-in (MainActivity.clearPendingPage opens the sign-in destination) and no
        // favourite is sent: the favourites the app holds stay as they were.
        assertEquals(R.id.sign_in_fragment, activity.findNavHostController().currentDestination?.id)
        assertEquals(favourites, actions.favoritesManager.favoriteIds.value)
    }
}
