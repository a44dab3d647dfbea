/*
 * Broadcasts the capabilities request to the app twice, signed out and then signed in, and reads
 * the reply the app broadcasts each time. It then resolves the activities the replies name through
 * the package manager. OttLaunchSignInActivity is built directly to check that it forwards to
 * OttMainActivity and finishes. The memory overlay test writes its preference before the activity
 * starts, then reads the overlay's view and text.
 */
package org.zenvarix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.di.AppComponent
import app.playback.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.obtavex.android.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zenvarix.ott.activity.OttLaunchSignInActivity
import org.zenvarix.ott.activity.OttMainActivity

/** The Amazon launcher's way in (capabilities, sign-in launch) and the TV memory overlay. */
@RunWith(RobolectricTestRunner::class)
class TvLaunchTest {

    @Test
    fun launcherIsToldToSignInOrPlayAndTheSignInLaunchReachesTheMainActivity() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val settings = (app.generatedComponent() as AppComponent).appSettingsProvider.get() as AppSettings
        val request = Intent("com.amazon.device.REQUEST_CAPABILITIES")

        // Set before each broadcast, because the reply is built from the login state when the
        // request is handled.
        settings.isLoggedIn = false
        app.sendBroadcast(request)
        // Runs the receiver, whose reply is recorded among the application's broadcast intents.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric keeps every broadcast sent, so last picks the reply to the latest request.
        val signedOut = shadowOf(app).broadcastIntents.last { it.action == "com.amazon.device.CAPABILITIES" }
        assertEquals(OttLaunchSignInActivity::class.java.name, signedOut.getStringExtra("amazon.intent.extra.SIGNIN_INTENT_CLASS"))

        settings.isLoggedIn = true
        app.sendBroadcast(request)
        shadowOf(Looper.getMainLooper()).idle()
        val signedIn = shadowOf(app).broadcastIntents.last { it.action == "com.amazon.device.CAPABILITIES" }
        assertEquals("org.zenvarix.ott.activity.OttLaunchVideoActivity", signedIn.getStringExtra("amazon.intent.extra.PLAY_INTENT_CLASS"))
        // The launcher's intents as the replies name them reach the app's activities.
        for ((reply, kind) in listOf(signedOut to "SIGNIN", signedIn to "PLAY")) {
            val launch = Intent(reply.getStringExtra("amazon.intent.extra.${kind}_INTENT_ACTION"))
                .setClassName(reply.getStringExtra("amazon.intent.extra.${kind}_INTENT_PACKAGE")!!, reply.getStringExtra("amazon.intent.extra.${kind}_INTENT_CLASS")!!)
            assertEquals(launch.component!!.className, app.packageManager.resolveActivity(launch, 0)?.activityInfo?.name)
        }

        // The id extra goes in, but only the launch type of the forwarded intent is checked.
        val forward = Robolectric.buildActivity(OttLaunchSignInActivity::class.java, Intent().putExtra("id", "c1")).setup().get()
        val started = shadowOf(forward).nextStartedActivity
        assertEquals(OttMainActivity::class.java.name, started.component?.className)
        // This login launch type is what OttMainActivity holds back until its tabs arrive, as
        // TvMainTabsTest checks.
        assertEquals("login", started.getStringExtra("org.obtavex.android.app.EXTRA_LAUNCH_TYPE"))
        assertTrue(forward.isFinishing)
    }

    @Test
    fun memoryOverlayShowsWhenItsPreferenceIsOn() {
        val app = RuntimeEnvironment.getApplication()
        // Committed synchronously before the activity is built, so the overlay sees it at start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("debugMemoryEnabled", true).commit()
        val controller = Robolectric.buildActivity(OttMainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_memory_debug)!!.visibility)
        assertTrue(activity.findViewById<TextView>(R.id.text_memory_debug)!!.text.startsWith("[system] available: "))
        controller.pause() // stops the overlay's refresh timer
    }
}
