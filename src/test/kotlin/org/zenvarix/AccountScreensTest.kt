/*
 * Robolectric tests that drive MainActivity's account screens against the HTTPS server that
 * BackendStandIn runs. The companion's start() brings the process lifecycle to started, builds the
 * activity, signs out and waits for the start config and the bottom navigation. Every test reaches
 * the sign-in screen through signInScreen(), which keeps its controller in started so that the
 * @After method can finish it. Screens are identified through shown(), the nav host's primary
 * fragment, and buttons with no binding are found by their label through withText().
 */
package org.zenvarix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.playback.AppSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.zenvarix.model.Auth
import org.zenvarix.ui.AccountFragment
import org.zenvarix.ui.ChangePasswordFragment
import org.zenvarix.ui.CreateAccountFragment
import org.zenvarix.ui.LoginRequestCodeFragment
import org.zenvarix.ui.SignInFragment
import org.zenvarix.ui.activity.MainActivity
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The account screens as a user reaches them from the phone app's start, on the backend stand-in: signed out, the
 * Account tab opens the sign-in screen, whose buttons lead to the forms their labels name; the account page's
 * details lead to the password change.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Reading the lazy host starts the server once, before any activity builds its HTTP
            // client.
            BackendStandIn.host
        }

        /** The phone app started signed out on the stand-in, its bottom navigation filled. */
        fun start(): Pair<ActivityController<MainActivity>, AppSettings> {
            // This must come before the activity is built, so that the process counts as started
            // when the app's start calls run.
            BackendStandIn.startProcessLifecycle()
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val settings = controller.get().settings as AppSettings
            // saveAuth is suspending, hence runBlocking; it clears any sign-in left from earlier
            // tests, because the settings store outlives each test's application.
            runBlocking { settings.saveAuth(false, Auth()) }
            val nav = controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
            // tapAccountTab needs a non-empty menu, since with no items it would ask for item -1.
            assertTrue(runUntil(20) { settings.apiAccountsBaseUrl == BackendStandIn.host && nav.isShown && nav.menu.size() > 0 })
            return controller to settings
        }

        /** Taps the bottom navigation's Account tab (the last item: the app adds the account page after the menu). */
        fun tapAccountTab(activity: MainActivity) {
            val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
            // Clicks the item's own view, found by its item id, as a user tap would.
            nav.findViewById<View>(nav.menu.getItem(nav.menu.size() - 1).itemId)!!.performClick()
            // The condition is never true, so the wait lasts its whole limit and lets the tap's
            // navigation settle.
            runUntil(1) { false }
        }

        /**
         * Null before any navigation; otherwise the fragment of the current destination.
         */
        fun shown(activity: MainActivity): Fragment? =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment

        /**
         * Depth-first search in child index order that returns the first TextView whose whole text
         * equals text, or null. Buttons extend TextView, so they match too.
         */
        fun withText(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
            else -> null
        }
    }

    /**
     * Stays null if a test fails before signInScreen, and then stop() has nothing to finish.
     */
    private var started: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        started?.let { PlaybackTest.finish(it) }
    }

    private fun signInScreen(): Triple<MainActivity, AppSettings, SignInFragment> {
        val (controller, settings) = start()
        started = controller
        tapAccountTab(controller.get())
        assertTrue(runUntil(5) { shown(controller.get()) is SignInFragment })
        return Triple(controller.get(), settings, shown(controller.get()) as SignInFragment)
    }

    private fun back(activity: MainActivity) {
        // Goes back through the dispatcher, so the navigation stack pops to the sign-in screen.
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil(1) { false }
    }

    @Test
    fun eachButtonOfTheSignInScreenLeadsWhereItsLabelSays() {
        val (activity, _, signIn) = signInScreen()
        // As these tests use it, first signs in, second opens the create-account form and third
        // opens the code request.
        val buttons = signIn.binding.badgeBinding
        assertEquals(activity.getString(R.string.create_account), (buttons.second as TextView).text.toString())
        buttons.second.performClick()
        assertTrue(runUntil(2) { shown(activity) is CreateAccountFragment })
        // The form that opens is the one that creates the account: its own button bears the same label.
        val form = shown(activity) as CreateAccountFragment
        assertEquals((buttons.second as TextView).text, (form.binding.imageBinding.first as TextView).text)

        back(activity)
        // The cast throws if going back did not return to the sign-in screen.
        val signInAgain = shown(activity) as SignInFragment
        val codeButton = signInAgain.binding.badgeBinding.third as TextView
        codeButton.performClick()
        assertTrue(runUntil(2) { shown(activity) is LoginRequestCodeFragment })
        // The code screen must hold a view whose text equals the button's label.
        assertTrue(withText((shown(activity) as Fragment).requireView(), codeButton.text.toString()) != null)

        back(activity)
        val signInButton = (shown(activity) as SignInFragment).binding.badgeBinding.first as TextView
        assertEquals(activity.getString(R.string.sign_in), signInButton.text.toString())
    }

    @Test
    fun createAccountAsksForTheEmailThenMakesTheAccountAtTheStandIn() {
        val (activity, _, signIn) = signInScreen()
        signIn.binding.badgeBinding.second.performClick()
        assertTrue(runUntil(2) { shown(activity) is CreateAccountFragment })
        val fragment = shown(activity) as CreateAccountFragment
        val form = fragment.binding
        form.secondInput.setText("Ann")
        form.thirdInput.setText("Lee")
        form.fourthInput.setText("secret-ann-1")
        form.fifthInput.setText("secret-ann-1")
        form.firstCheckBox.performClick()

        // Without an email the stand-in refuses the account, and the app shows why; the form stays.
        form.imageBinding.first.performClick()
        // The refusal text is kept so that the success message can later be told apart from it.
        assertTrue(runUntil(10) { ShadowToast.getTextOfLatestToast() != null })
        val refusal = ShadowToast.getTextOfLatestToast()
        assertTrue(refusal.isNotEmpty())
        assertTrue(shown(activity) is CreateAccountFragment)

        // A random address keeps this account apart from any made earlier on the same server.
        val email = "ann-${UUID.randomUUID()}@example.org"
        form.firstInput.setText(email)
        form.imageBinding.first.performClick()
        // The account is made: the app says so and goes back to the sign-in screen, where it signs in.
        assertTrue(runUntil(10) { shown(activity) is SignInFragment })
        assertTrue(ShadowToast.getTextOfLatestToast() != refusal)
        // login throws through check on an unsuccessful answer, so a non-empty token shows the
        // account exists with this password.
        assertTrue(BackendStandIn.login(email, "secret-ann-1")["accessToken"].asString.isNotEmpty())
    }

    @Test
    fun theAccountDetailsLeadToThePasswordChangeWhichTheStandInTakes() {
        // A viewer's account at the stand-in, as the create-account form makes it.
        val email = "pat-${UUID.randomUUID()}@example.org"
        // The account is made directly over HTTPS; the client trusts the server through the trust
        // store that BackendStandIn installs in this JVM.
        val create = Request.Builder().url("https://${BackendStandIn.host}/v1/public/users").post(
            """{"email": "$email", "password": "first-pass-1", "firstName": "Pat", "lastName": "Lee"}"""
                .toRequestBody("application/json".toMediaType())).build()
        // use closes the response whatever the assertion's outcome.
        OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(create).execute().use { assertTrue(it.isSuccessful) }

        val (activity, settings, signIn) = signInScreen()
        signIn.binding.emailField.setText(email)
        signIn.binding.passwordField.setText("first-pass-1")
        signIn.binding.badgeBinding.first.performClick()
        // Signed in, the app opens the page the Account tab asked for.
        assertTrue(runUntil(10) { settings.isLoggedIn && shown(activity) is AccountFragment })
        runUntil(1) { false }
        // single() fails unless the account page holds exactly one such list.
        val details = (shown(activity) as AccountFragment).childFragmentManager.fragments
            .filterIsInstance<app.home.ListFragment>().single()
        val open = withText(details.requireView(), activity.getString(R.string.change_password))!!
        open.performClick()
        assertTrue(runUntil(2) { shown(activity) is ChangePasswordFragment })

        val form = (shown(activity) as ChangePasswordFragment).binding
        form.firstInput.setText("first-pass-1")
        form.secondInput.setText("second-pass-2")
        form.thirdInput.setText("second-pass-2")
        // The submit button has no binding field here, so it is found by its label within the
        // form.
        withText(form.root, activity.getString(R.string.change_password))!!.performClick()
        assertTrue(runUntil(10) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.password_changed) })
        // Signing in with the new password shows the server took the change.
        assertTrue(BackendStandIn.login(email, "second-pass-2")["accessToken"].asString.isNotEmpty())
    }
}
