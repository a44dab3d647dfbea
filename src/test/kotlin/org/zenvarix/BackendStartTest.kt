package org.zenvarix

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.Auth
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/**
 * The app's start against the backend stand-in: ProcessLifecycleOwner's ON_START (the launcher starting)
 * runs AppLifecycleObserver's calls over HTTPS to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BackendStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty("zenvarix.startConfigHost", BackendStandIn.host)
        }

        /** The test classes after this one start without the stand-in, as they expect. */
        @JvmStatic
        @AfterClass
        fun leaveBackend() {
            System.clearProperty("zenvarix.startConfigHost")
        }
    }


    @Test
    fun startStoresStartConfigNavAndCategoriesFromTheStandIn() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        val host = BackendStandIn.host
        BackendStandIn.startProcessLifecycle()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        runUntil(20) {
            settings.apiViewsBaseUrl == host && settings.navJson != null && settings.chromecastAppId == "CC1AD845" &&
                BackendStandIn.storedCategories(app).size == 4 && app.lifecycleObserver.menusLiveData.value != null
        }
        assertEquals(host, settings.apiViewsBaseUrl)
        assertEquals(host, settings.apiAccountsBaseUrl)
        assertEquals("CC1AD845", settings.chromecastAppId)
        assertTrue(settings.navJson, settings.navJson!!.contains("\"label\":\"Schedule\""))
        assertEquals("Home", app.lifecycleObserver.menusLiveData.value?.first()?.label)
        assertEquals(listOf("cat-comedy Comedy", "cat-drama Drama", "cat-family Family", "cat-sports Sports"),
            BackendStandIn.storedCategories(app))
    }

    @Test
    fun apiDownAnswerReachesTheDownMessage() {
        BackendStandIn.putStartConfig("""{"apiDown": true, "downMessage": "Back at noon: maintenance"}""")
        try {
            val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
            val observer = app.lifecycleObserver
            BackendStandIn.startProcessLifecycle()
        Robolectric.buildActivity(MainActivity::class.java).setup()
            // The app may have fetched the start config at its creation (the process already started by an
            // earlier test): its return to the foreground fetches it again, now answered as down.
            observer.onMoveToForeground()
            runUntil(20) { observer.errorLiveData.value != null }
            assertEquals("Back at noon: maintenance", observer.errorLiveData.value)
        } finally {
            BackendStandIn.putStartConfig("""{"apiDown": false}""")
        }
    }

    @Test
    fun signedInStartRefreshesTheTokens() {
        val tokens = BackendStandIn.login("viewer@zenvarix.test", "watch-it-all")
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        // A first start, signed out; let it end (its calls answered and stored).
        BackendStandIn.startProcessLifecycle()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        runUntil(20) { settings.apiViewsBaseUrl == BackendStandIn.host && settings.navJson != null }
        runUntil(1) { false }
        // Signed in, the app comes to the foreground again: its start refreshes the tokens once.
        val old = Auth(tokens["accessToken"].asString, tokens["refreshToken"].asString, 3_600_000)
        runBlocking { settings.saveAuth(true, old) }
        app.lifecycleObserver.onMoveToForeground()
        runUntil(20) { settings.refreshToken != old.refreshToken }
        assertTrue(settings.isLoggedIn)
        assertNotEquals(old.refreshToken, settings.refreshToken)
        assertNotEquals(old.accessToken, settings.accessToken)
    }
}
