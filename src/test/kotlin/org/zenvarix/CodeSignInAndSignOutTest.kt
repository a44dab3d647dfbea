package org.zenvarix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.playback.AppSettings
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.Auth
import org.zenvarix.ui.AccountFragment
import org.zenvarix.ui.LoginRequestCodeFragment
import org.zenvarix.ui.SignInFragment
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Against the backend stand-in, from the phone app's start: sign in with a code (the code screen shows the code the
 * stand-in gave, a signed-in device enters it, the app is signed in and keeps the device's registration id), and
 * the account page's sign-out (the device is deleted at the stand-in, the stored user cleared).
 */
@RunWith(RobolectricTestRunner::class)
class CodeSignInAndSignOutTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private val http = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

    /** A call to the stand-in as the viewer's other, signed-in device. */
    private fun call(token: String, method: String, path: String, body: String? = null): Pair<Int, String> {
        val request = Request.Builder().url("https://${BackendStandIn.host}$path").header("Authorization", "Bearer $token")
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.code to (it.body?.string() ?: "") }
    }

    private fun devices(token: String) = JsonParser.parseString(call(token, "GET", "/v1/public/devices").second).asJsonArray
        .map { it.asJsonObject["id"].asString }


    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /** The phone app started signed out on the stand-in (its start config and nav loaded). */
    private fun start(): Pair<MainActivity, AppSettings> {
        BackendStandIn.startProcessLifecycle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = activity.settings as AppSettings
        runBlocking { settings.saveAuth(false, Auth()) }
        assertTrue(runUntil(20) { settings.apiAccountsBaseUrl == BackendStandIn.host && activity.findViewById<View>(R.id.bottom_navigation)!!.isShown })
        return activity to settings
    }

    private fun navHost(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    @Test
    fun aCodeEnteredOnASignedInDeviceSignsTheAppIn() {
        val (activity, settings) = start()
        val host = navHost(activity)
        AccountScreensTest.tapAccountTab(activity)
        (host.childFragmentManager.primaryNavigationFragment as SignInFragment).binding.badgeBinding.third.performClick()
        runUntil(1) { false }
        val codeScreen = host.childFragmentManager.primaryNavigationFragment as LoginRequestCodeFragment
        val codeText = codeScreen.requireView().findViewById<TextView>(R.id.code_text)!!
        assertTrue(runUntil(10) { codeText.text.length == 6 })

        // The viewer's phone, signed in, enters the code shown.
        val token = BackendStandIn.login("viewer@zenvarix.test", "watch-it-all")["accessToken"].asString
        assertEquals(404, call(token, "POST", "/v1/public/devices/activate", """{"code": "000000x"}""").first)
        assertEquals(204, call(token, "POST", "/v1/public/devices/activate", """{"code": "${codeText.text}"}""").first)

        // Signed in, the code screen closes: the app opens the page the Account tab asked for.
        assertTrue(runUntil(15) { settings.isLoggedIn && host.childFragmentManager.primaryNavigationFragment is AccountFragment })
        assertTrue(settings.accessToken!!.isNotEmpty())
        assertTrue(settings.deviceRegistrationId!! in devices(token))
        // The stand-in answers the app as the viewer.
        assertTrue(runUntil(10) { settings.userId == "user-1" })
    }

    @Test
    fun signingOutDeletesTheDeviceAndClearsTheStoredUser() {
        val (activity, settings) = start()
        val token = BackendStandIn.login("viewer@zenvarix.test", "watch-it-all")
        val access = token["accessToken"].asString
        // This device as the accounts server registered it (as a code sign-in does), then signed in.
        val device = JsonParser.parseString(call(access, "POST", "/v1/public/devices", """{"name": "phone"}""").second)
            .asJsonObject["id"].asString
        runBlocking {
            settings.saveDeviceRegistrationId(device)
            settings.saveAuth(true, Auth(access, token["refreshToken"].asString, 3_600_000))
        }
        assertTrue(runUntil(10) { settings.userId == "user-1" })

        val host = navHost(activity)
        AccountScreensTest.tapAccountTab(activity)
        val details = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<app.home.ListFragment>().single()
        // The details tab loads the account into its form; Save sends the form to the accounts server.
        val form = details.binding as app.binding.DatePickerFormBinding
        runUntil(10) { form.secondInput.text.toString() == "Vera" }
        assertEquals("Viewer", form.thirdInput.text.toString())
        fun account() = JsonParser.parseString(call(access, "GET", "/v1/public/users/me").second).asJsonObject
        details.getAccountViewModel().lastName.value = "Viewing"
        withText(details.requireView(), "Save")!!.performClick()
        runUntil(10) { account()["lastName"].asString == "Viewing" }
        assertEquals("Viewing", account()["lastName"].asString)
        assertEquals("Vera", account()["firstName"].asString)
        withText(details.requireView(), "Sign out")!!.performClick()

        assertTrue(runUntil(10) { !settings.isLoggedIn && settings.userId == null })
        assertFalse(device in devices(access))
        runUntil(3) { false } // the user reload that follows the change (2 s debounce) finds no user
        assertNull(settings.userId)
        assertNull(settings.deviceRegistrationId)
    }
}
