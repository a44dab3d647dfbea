/*
 * Shows SettingsFragment inside a fresh MainActivity and clicks its preferences. It then reads the
 * stored values back through AppSettings' flows, or checks the confirmation dialog and the service
 * intent a click leads to. DataStore writes land asynchronously, so each read goes through
 * waitFor, which keeps idling the main looper until the expected value appears.
 */
package org.zenvarix

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.preference.CheckBoxPreference
import androidx.preference.SwitchPreferenceCompat
import app.playback.AppSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.zenvarix.player.MediaDownloadService
import org.zenvarix.ui.SettingsFragment
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/**
 * The settings screen (the account page's tab 1): each setting is stored in AppSettings' DataStore
 * and read back; clearing downloads asks first (clearing favourites: ItemActionsTest).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * Advances the main looper by 300 ms of simulated time, running every task due by then.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Rereads up to 50 times, sleeping 50 ms and idling between reads, so it waits about 2.5 s at
     * most. It returns the last value even when it never matched, so the caller's assertEquals
     * shows what was actually stored.
     */
    private fun <T> waitFor(wanted: T, read: () -> T): T {
        var value = read()
        repeat(50) { if (value == wanted) return value; Thread.sleep(50); idle(); value = read() }
        return value
    }

    /** Shows [fragment] in the phone launcher, MainActivity, as the account page's pager does. */
    private fun <T : Fragment> show(fragment: T): T {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its preferences exist when show
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /**
     * Takes the most recent AlertDialog Robolectric recorded, checks its message, presses the
     * positive button and expects the dialog to be gone afterwards.
     */
    private fun confirm(expectedMessage: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(expectedMessage, shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun wifiOnlyAndQualityAreStoredAndReadBack() {
        val settings = show(SettingsFragment())
        val store: AppSettings = settings.getSettings()
        // Expecting true after one click holds only because the switch starts off.
        settings.findPreference<SwitchPreferenceCompat>("wifi_only")!!.performClick()
        assertEquals(true, waitFor(true) { runBlocking { store.wifiOnlyDownloadsFlow.first() } })
        settings.findPreference<CheckBoxPreference>("download_quality_low")!!.performClick()
        assertEquals(1, waitFor(1) { runBlocking { store.videoDownloadQualityFlow.first() } })
        // Picking high stores 3 and unchecks low, which was stored as 1: the quality boxes act as
        // a single choice.
        settings.findPreference<CheckBoxPreference>("download_quality_high")!!.performClick()
        assertEquals(3, waitFor(3) { runBlocking { store.videoDownloadQualityFlow.first() } })
        assertFalse(settings.findPreference<CheckBoxPreference>("download_quality_low")!!.isChecked)
        // A new settings screen shows what is stored.
        val again = show(SettingsFragment())
        assertEquals(true, again.findPreference<SwitchPreferenceCompat>("wifi_only")!!.isChecked)
        assertEquals(true, again.findPreference<CheckBoxPreference>("download_quality_high")!!.isChecked)
    }

    @Test
    fun clearingDownloadsAsksTheDownloadServiceToRemoveAll() {
        val settings = show(SettingsFragment())
        settings.findPreference<androidx.preference.Preference>("clear_downloads")!!.performClick()
        confirm("Are you sure you want to clear your downloads?")
        // The first service start Robolectric recorded for the application, here the one caused by
        // confirming.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(MediaDownloadService::class.java.name, started.component!!.className)
        // The remove-all action string of ExoPlayer's DownloadService.
        assertEquals("com.google.android.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS", started.action)
    }
}
