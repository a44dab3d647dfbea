/*
 * A Robolectric test of device-code sign-in on the TV. The "login" launch extra opens
 * OttSignInFragment, whose view model gets a code. The test activates that code from outside the
 * app over HTTP, as a signed-in user would. It then waits for the app to reach the main
 * destination and checks AppSettings. Finally it signs out from the Account tab and checks,
 * through the device list, that the registration is gone. The activate and devices helpers talk to
 * BackendStandIn's host directly with OkHttp.
 */
package org.zenvarix

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.di.AppComponent
import app.playback.AppSettings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obtavex.android.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zenvarix.ott.activity.OttMainActivity
import androidx.preference.Preference
import org.zenvarix.ott.fragment.OttAccountFragment
import org.zenvarix.ott.fragment.OttMainFragment
import org.zenvarix.ott.fragment.OttSignInFragment
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Device-code sign-in on the TV, from the "login" launch (as the Amazon launcher's sign-in activity sends it). */
@RunWith(RobolectricTestRunner::class)
class TvSignInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty("zenvarix.startConfigHost", BackendStandIn.host)
        }

        @JvmStatic
        @AfterClass
        fun leaveBackend() {
            System.clearProperty("zenvarix.startConfigHost")
        }
    }


    /** What a signed-in user does on the activation page: enters the TV's code. */
    private fun activate(code: String) {
        // Signs in as the test viewer to get a bearer token; the TV device itself is not involved.
        val token = BackendStandIn.login("viewer@zenvarix.test", "watch-it-all").get("accessToken").asString
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/public/devices/activate")
            .header("Authorization", "Bearer $token")
            .post("""{"code": "$code"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use {
            // A non-2xx answer throws IllegalStateException, with the status in its message.
            check(it.isSuccessful) { "stand-in answered ${it.code}" }
        }
    }

    private fun devices(token: String): List<String> {
        val request = Request.Builder().url("https://${BackendStandIn.host}/v1/public/devices").header("Authorization", "Bearer $token").build()
        return OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use {
            // Each element of the JSON array must be an object with a string "id".
            com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonArray.map { d -> d.asJsonObject["id"].asString }
        }
    }

    @Test
    fun loginLaunchShowsACodeAndItsActivationSignsTheDeviceIn() {
        BackendStandIn.startProcessLifecycle()
        val launch = Intent(Intent.ACTION_MAIN).putExtra("org.obtavex.android.app.EXTRA_LAUNCH_TYPE", "login")
        val activity = Robolectric.buildActivity(OttMainActivity::class.java, launch).setup().get()
        val settings = (activity.application as ZenvaRixApp).let { (it.generatedComponent() as AppComponent).appSettingsProvider.get() as AppSettings }
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment

        // The launch waits for the tabs, then opens the sign-in screen, which asks the stand-in for a code.
        runUntil(30) { (screen() as? OttSignInFragment)?.getViewModel()?.deviceCode?.value != null }
        val signIn = screen() as OttSignInFragment
        val code = signIn.getViewModel().deviceCode.value as String
        assertEquals(code, signIn.binding!!.code.text.toString())
        assertTrue(signIn.binding!!.instructions.text.contains("https://${BackendStandIn.host}/activate"))
        assertTrue(!settings.isLoggedIn)

        // The app is not told about the activation; the wait below relies on the app noticing it
        // by itself.
        activate(code)
        runUntil(30) { host.navController.currentDestination?.id == R.id.navigation_main }
        assertEquals(R.id.navigation_main, host.navController.currentDestination?.id)
        assertTrue(settings.isLoggedIn)

        // The accounts server knows the device by its code's registration, which the sign-out (Account tab) deletes.
        val token = BackendStandIn.login("viewer@zenvarix.test", "watch-it-all").get("accessToken").asString
        val device = settings.deviceRegistrationId
        // A null registration id fails here, and the message shows the value.
        assertTrue("$device", device != null && device in devices(token))
        val main = host.childFragmentManager.primaryNavigationFragment as OttMainFragment
        main.selectTab((0 until main.tabLayout.tabCount).first { main.tabLayout.getTabAt(it)!!.text == "Account" })
        fun account() = main.childFragmentManager.fragments.filterIsInstance<ui.OttAccountPage>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<OttAccountFragment>()?.firstOrNull()?.takeIf { it.isResumed }
        runUntil(10) { account() != null }
        // The sign-out preference is found by its "signOut" key.
        account()!!.findPreference<Preference>("signOut")!!.performClick()
        assertTrue(runUntil(10) { !settings.isLoggedIn })
        // The token from before the sign-out is still used to list the account's devices.
        assertTrue(device!! !in devices(token))
    }
}
