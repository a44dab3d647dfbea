/*
 * Robolectric tests of MainActivity's about screen and its page-error restart. The first test adds
 * AboutFragment to a set-up activity and clicks each link row, reading the ACTION_VIEW intent each
 * click starts. It then clicks the version row and reads the stageModeEnabled flag from the
 * default shared preferences. The second test points the app settings' views host at an
 * unreachable address and navigates to a page. It waits for the error dialog that has a positive
 * button, clicks that button, and checks the restart intent. Work is posted to the main looper, so
 * each step is followed by idle().
 */
package org.zenvarix

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.di.AppComponent
import app.playback.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.zenvarix.ui.AboutFragment
import org.zenvarix.ui.PageFragment
import org.zenvarix.ui.activity.MainActivity
import org.zenvarix.ui.activity.WebViewActivity
import java.time.Duration

/** The about screen (the account page's tab 2) and the page error's restart. */
@RunWith(RobolectricTestRunner::class)
class AboutAndPageErrorTest {

    /**
     * Advances the paused main looper's clock by 300 ms and runs whatever falls due, such as
     * posted navigation or dialog work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun mainActivity(): MainActivity {
        // setup() creates, starts and resumes the activity; the idle() after it lets the work the
        // activity posted on start run.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    @Test
    fun aboutRowsOpenTheirLinks() {
        val activity = mainActivity()
        val about = AboutFragment()
        // commitNow attaches the fragment at once, so findPreference can find its rows on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, about).commitNow()
        val opened = listOf("terms", "privacy", "support", "rate").map {
            about.findPreference<Preference>(it)!!.performClick()
            // The intent is recorded on the activity or on the application, depending on which
            // context started it; nextStartedActivity also consumes it, so each click's intent is
            // read only once.
            val intent = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.data.toString()
        }
        // The row keys and the resources they open do not share names: terms opens site_facebook,
        // privacy opens site_twitter, support opens site_insta, and rate opens the market page for
        // this package.
        assertEquals(
            listOf(activity.getString(R.string.site_facebook), activity.getString(R.string.site_twitter),
                activity.getString(R.string.site_insta), "market://details?id=" + activity.packageName),
            opened
        )
        // The sixth click on the version row turns stage mode on.
        val version = about.findPreference<Preference>("version")!!
        assertTrue(version.summary!!.startsWith("5.0.492 (50240492)"))
        repeat(6) { version.performClick() }
        // The default of false makes an unset key fail the check.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("stageModeEnabled", false))
    }

    @Test
    fun aPageErrorOffersARestartOfTheApp() {
        val activity = mainActivity()
        // The views host points at a loopback port where nothing listens, so the page load fails.
        val component = (activity.application as ZenvaRixApp).generatedComponent() as AppComponent
        (component.appSettingsProvider.get() as AppSettings).apiViewsBaseUrl = "127.0.0.1:9"
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.nav_item_0, Bundle().apply { putString("pageId", "home"); putString("pageTitle", "Home") })
        var dialog: AlertDialog? = null
        // Polls up to 50 times, sleeping 100 ms of real time so the failing load can finish off
        // the main thread, then idling the looper; once a dialog is found, the remaining rounds do
        // nothing.
        repeat(50) {
            // The page's error dialog is the one with a button (the start's own error dialog has none).
            if (dialog == null) {
                Thread.sleep(100); idle()
                dialog = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)
                    ?.takeIf { it.getButton(DialogInterface.BUTTON_POSITIVE).visibility == android.view.View.VISIBLE }
            }
        }
        // Confirms the page was shown, so the dialog belongs to it.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is PageFragment)
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The flags are compared as a whole, so any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertTrue(activity.isFinishing)
    }
}
