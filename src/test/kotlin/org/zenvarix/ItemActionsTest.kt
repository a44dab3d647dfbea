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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.ActionType
import org.zenvarix.model.Auth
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

    private fun runUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            if (done()) return true
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return done()
    }

    /** Calls the stand-in as the signed-in user; answers the JSON text. */
    private fun call(method: String, path: String, json: String? = null): String {
        val builder = Request.Builder().url("https://${BackendStandIn.host}$path")
            .header("Authorization", "Bearer ${auth.accessToken}")
        builder.method(method, json?.toRequestBody("application/json".toMediaType()))
        http.newCall(builder.build()).execute().use {
            check(it.isSuccessful) { "$method $path: stand-in answered ${it.code}" }
            return it.body!!.string()
        }
    }

    /** A new account in the stand-in, signed in in the app (tokens saved as the sign-in does), then the app starts. */
    private fun startSignedIn() {
        val email = "viewer-${UUID.randomUUID()}@zenvarix.test"
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/public/users").post(
            """{"email": "$email", "password": "watch-it-all", "firstName": "Ada", "lastName": "Actions"}"""
                .toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use { check(it.isSuccessful) }
        val tokens = BackendStandIn.login(email, "watch-it-all")
        auth = Auth(tokens["accessToken"].asString, tokens["refreshToken"].asString, 3_600_000)
        runBlocking { app.lifecycleObserver.settings.saveAuth(true, auth) }
        startApp()
    }

    private fun startApp() {
        BackendStandIn.startProcessLifecycle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(runUntil { app.lifecycleObserver.settings.navJson != null && currentFragment() is BaseItemFragment })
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

    /** Opens the item's "more" menu as its more button does and answers the menu's rows once built. */
    private fun openMenu(item: Item): RecyclerView {
        (currentFragment() as BaseItemFragment).onItemAction(item, ActionType.MORE, null)
        assertTrue(runUntil { currentFragment() is ActionsFragment })
        val recycler = (currentFragment() as ActionsFragment).getBinding().recyclerView
        assertTrue(runUntil { recycler.childCount >= 3 })
        return recycler
    }

    private fun buttons(recycler: RecyclerView): ActionButtonsView =
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { it is ActionButtonsView } as ActionButtonsView

    private fun ids(path: String, field: String = "id"): List<String> =
        JsonParser.parseString(call("GET", path)).let { if (it.isJsonArray) it.asJsonArray else it.asJsonObject.getAsJsonArray(if (it.asJsonObject.has("items")) "items" else "content") }
            .map { it.asJsonObject[field].asString }

    @Test
    fun favouriteFromTheMenuIsStoredAndShowsAgain() {
        startSignedIn()
        val item = item("content-list/harbor-lights-s1", "ep-1-1")
        val row = buttons(openMenu(item))
        (row.container.getChildAt(1) as View).performClick()
        assertTrue(runUntil { ids("/v1/public/favorites/me").contains("ep-1-1") })
        assertTrue(runUntil { actions.favoritesManager.isFavorite("ep-1-1") })
    }
}
