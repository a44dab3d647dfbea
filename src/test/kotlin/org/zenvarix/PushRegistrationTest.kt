package org.zenvarix

import android.os.Looper
import app.playback.PushEnabledListener
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Push registration (Salesforce Marketing Cloud stand-in): once signed in, the app loads the user from the
 * backend stand-in and MainActivity.registerSfmcUser gives the SDK the user's sfId (and email attribute) and turns push on through
 * PushEnabledListener.
 */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private fun sdk(): SFMCSdk {
        var sdk: SFMCSdk? = null
        SFMCSdk.requestSdk { sdk = it }
        return sdk!!
    }

    private fun pushEnabled(): Boolean {
        var on = false
        sdk().mp(object : com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener {
            override fun ready(module: com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface) {
                on = module.pushMessageManager.isPushEnabled
            }
        })
        return on
    }

    @Test
    fun signingInRegistersTheUsersSfIdAndTurnsPushOn() {
        // A new account in the stand-in; its sfId is the one the push SDK must get.
        val email = "push-${UUID.randomUUID()}@zenvarix.test"
        val http = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()
        val created = http.newCall(Request.Builder().url("https://${BackendStandIn.host}/v1/public/users").post(
            """{"email": "$email", "password": "watch-it-all", "firstName": "Pia", "lastName": "Push"}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }
        val sfId = com.google.gson.JsonParser.parseString(created).asJsonObject["sfId"].asString
        sdk().mp(PushEnabledListener(false))
        assertFalse(pushEnabled())

        // The app starts signed out; then the user signs in (the tokens the login answers are saved).
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = app.lifecycleObserver.settings
        runBlocking { settings.saveAuth(false, Auth()) }
        BackendStandIn.startProcessLifecycle()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val tokens = BackendStandIn.login(email, "watch-it-all")
        runBlocking { settings.saveAuth(true, Auth(tokens["accessToken"].asString, tokens["refreshToken"].asString, 3_600_000)) }
        var waited = 0
        while (sdk().identity.profileId != sfId && waited++ < 200) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(sfId, sdk().identity.profileId)
        assertEquals(email, sdk().identity.profileAttributes["email"])
        assertTrue(pushEnabled())
        runBlocking { settings.saveAuth(false, Auth()) }
    }
}
