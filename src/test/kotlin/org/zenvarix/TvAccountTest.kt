/*
 * Builds OttMainActivity, stores an auth state through AppSettings, then feeds the main view model
 * a one-entry nav menu so the Account tab is created. Signed out, the tab's content is
 * OttSignInRequiredFragment. Signed in, it is OttAccountFragment, whose preferences are clicked to
 * test the debug toggles, the stage-mode restart, the terms QR link and sign-out. Values a
 * fragment reads when it is created are written before accountTab is called. The flags the toggles
 * write are read back from the default SharedPreferences.
 */
package org.zenvarix

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import app.di.AppComponent
import app.playback.AppSettings
import app.viewmodel2.MenuEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.obtavex.android.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zenvarix.model.Auth
import org.zenvarix.model.User
import org.zenvarix.ott.activity.OttMainActivity
import org.zenvarix.ott.fragment.OttAccountFragment
import org.zenvarix.ott.fragment.OttMainFragment
import org.zenvarix.ott.fragment.OttQRLinkFragment
import org.zenvarix.ott.fragment.OttSignInFragment
import org.zenvarix.ott.fragment.OttSignInRequiredFragment
import java.time.Duration

/** The TV "Account" tab: sign-in required with its Sign In / About tabs, the settings page, its links and toggles. */
@RunWith(RobolectricTestRunner::class)
class TvAccountTest {

    private val activity = Robolectric.buildActivity(OttMainActivity::class.java).setup().get()
    /**
     * Fetched through the app's generated component; the auth and user written through it decide
     * which content the tab builds.
     */
    private val settings = (activity.application as ZenvaRixApp).let { (it.generatedComponent() as AppComponent).appSettingsProvider.get() as AppSettings }
    private val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment

    /**
     * Each round sleeps 50 ms in real time, then runs 50 ms of looper time; 300 ms gives six
     * rounds, 1000 ms twenty.
     */
    private fun idle(millis: Long = 300) = repeat((millis / 50).toInt()) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The nav menu with an Account entry came: its tab is the first, and its page is shown. */
    private fun accountTab(): androidx.fragment.app.Fragment {
        // Setting the live data directly is how the menu arrives in this test; a single entry
        // yields a single tab.
        activity.mainViewModel.playlistsLiveData.value = listOf(MenuEntry("Account", "account", 0, 0))
        idle()
        val main = host.childFragmentManager.primaryNavigationFragment as OttMainFragment
        assertEquals(1, main.tabLayout.tabCount)
        // single fails unless the pager holds exactly one page fragment.
        val page = main.childFragmentManager.fragments.single()
        return page.childFragmentManager.findFragmentById(R.id.content_container)!!
    }

    @Test
    fun signedOutTheAccountTabAsksToSignInAndShowsAboutInItsSecondTab() {
        // Written before accountTab so the tab's content is chosen from the signed-out state.
        runBlocking { settings.saveAuth(false, Auth()) }
        val required = accountTab() as OttSignInRequiredFragment
        val binding = required.binding!!
        assertEquals(2, binding.tabLayout.tabCount)
        assertEquals("About", binding.tabLayout.getTabAt(1)!!.text)
        binding.tabLayout.getTabAt(1)!!.select()
        idle()
        // Selecting About shows its frame and hides the sign-in panel; the about content is an
        // OttAccountFragment under the tag aboutContainer.
        assertEquals(View.VISIBLE, binding.layoutFrameAbout.visibility)
        assertEquals(View.GONE, binding.signInPanel.visibility)
        assertTrue(required.childFragmentManager.findFragmentByTag("aboutContainer") is OttAccountFragment)

        binding.tabLayout.getTabAt(0)!!.select()
        binding.signInButton.performClick()
        idle()
        // The sign-in screen replaces the main destination in the activity's own nav host, not
        // inside the tab.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is OttSignInFragment)
    }

    @Test
    fun signedInTheAccountTabShowsTheSettingsWithLinksTogglesAndSignOut() {
        runBlocking {
            settings.saveAuth(true, Auth("a", "r", 3600))
            settings.saveUser(User(id = "u1", firstName = "Vera", lastName = "Viewer"))
        }
        // The memory overlay is on: its row reads on, the logo's row off.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("debugMemoryEnabled", true).commit()
        val account = accountTab() as OttAccountFragment
        assertEquals("Vera", account.findPreference<Preference>("firstName")!!.summary)

        // Six clicks on the version show the debug toggles; the memory toggle turns the overlay's preference off.
        val version = account.findPreference<Preference>("version")!!
        // Six clicks are enough to show the hidden debug category.
        repeat(6) { version.performClick() }
        assertTrue(account.findPreference<Preference>("debug")!!.isVisible)
        assertTrue(account.findPreference<SwitchPreference>("memoryToggle")!!.isChecked)
        assertFalse(account.findPreference<SwitchPreference>("showLogoToggle")!!.isChecked)
        account.findPreference<SwitchPreference>("memoryToggle")!!.performClick()
        // With true as the default, only a stored false passes, so the click must have written the
        // preference.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("debugMemoryEnabled", true))

        // Stage mode is stored and the app starts again after three seconds.
        account.findPreference<SwitchPreference>("stageModeToggle")!!.performClick()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("stageModeEnabled", false))
        // Three simulated seconds let the delayed restart run; it is then recorded as the next
        // started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(OttMainActivity::class.java.name, restart.component?.className)
        // The restart clears the task instead of stacking a second main activity on it.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // The terms of use open as a QR link.
        account.findPreference<Preference>("terms_of_use")!!.performClick()
        idle()
        val qr = host.childFragmentManager.primaryNavigationFragment as OttQRLinkFragment
        assertEquals("https://www.zenvarix.org/terms", qr.binding!!.description.text.toString())
        // hasController shows an image request was attached to the QR view.
        assertTrue(qr.binding!!.qrCode.hasController())
        // Returns to the main destination so the account preferences can be clicked again.
        host.navController.popBackStack()
        idle()

        // Sign out: the tab asks to sign in again.
        account.findPreference<Preference>("signOut")!!.performClick()
        // Sign-out completes asynchronously, so this waits 1000 ms, twenty rounds.
        idle(1000)
        assertFalse(settings.isLoggedIn)
        val main = host.childFragmentManager.primaryNavigationFragment as OttMainFragment
        val page = main.childFragmentManager.fragments.single()
        // The same tab page now holds the sign-in required content again.
        assertTrue(page.childFragmentManager.findFragmentById(R.id.content_container) is OttSignInRequiredFragment)
    }
}
