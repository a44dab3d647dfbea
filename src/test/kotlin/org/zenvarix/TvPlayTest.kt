/*
 * Robolectric tests that start OttMainActivity either with launch extras (type "video" plus a
 * content GUID) or with a plain main intent. They then follow the NavHostFragment's primary
 * navigation fragment to the video or sign-in screens. Playback is checked through the
 * MediaPlayerViewModel from the app's generated component: its item, its playing state and its
 * ExoPlayer's position and media URI. The system property, the started field and stop work as in
 * the other TV tests of this document.
 */
package org.zenvarix

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.di.AppComponent
import app.player.MediaPlayerViewModel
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
import org.zenvarix.model.Item
import org.zenvarix.ott.activity.OttMainActivity
import org.zenvarix.ott.fragment.OttSignInFragment
import org.zenvarix.ott.fragment.OttSignInRequiredFragment
import org.zenvarix.ott.fragment.OttVideoFragment
import org.zenvarix.model.ActionType
import org.zenvarix.model.ItemContainer
import org.zenvarix.ott.fragment.OttMainFragment
import org.zenvarix.ott.fragment.OttPageFragment
import java.time.Duration

/**
 * Playing from the TV app: the Amazon launcher's "video" launch (as OttLaunchVideoActivity forwards it) loads the
 * content for its GUID and the TV player screen (OttVideoFragment) plays the stand-in's stream; content that needs
 * a sign-in asks for it first; Play on a tab page opens the player screen too.
 */
@RunWith(RobolectricTestRunner::class)
class TvPlayTest {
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



    private var started: org.robolectric.android.controller.ActivityController<OttMainActivity>? = null

    /** The process goes to the background, so the next test's start fetches the start config again. */
    @org.junit.After
    fun stop() {
        started?.let { PlaybackTest.finish(it) }
    }
    private fun launchVideo(guid: String): OttMainActivity {
        BackendStandIn.startProcessLifecycle()
        val launch = Intent(Intent.ACTION_MAIN)
            .putExtra("org.obtavex.android.app.EXTRA_LAUNCH_TYPE", "video")
            .putExtra("org.obtavex.android.app.EXTRA_CONTENT_GUID", guid)
        // The extras are on the intent before setup(), so the activity sees them from its first
        // creation.
        return Robolectric.buildActivity(OttMainActivity::class.java, launch).setup().also { started = it }.get()
    }

    @Test
    fun videoLaunchPlaysTheContentOnTheAppsPlayer() {
        val activity = launchVideo("ep-1-1")
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        runUntil(30) { host.childFragmentManager.primaryNavigationFragment is OttVideoFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as OttVideoFragment
        // The test takes the view model from the component's provider and later compares it with
        // the screen's player view. So it only passes when the provider gives the instance the
        // screen uses.
        val player = (activity.application as ZenvaRixApp).let { (it.generatedComponent() as AppComponent).mediaPlayerViewModelProvider.get() as MediaPlayerViewModel }
        assertEquals("ep-1-1", (player.itemLiveData.value as Item).id)
        // The screen's player view shows the app's player, which plays the stand-in's stream: the position advances.
        runUntil(30) { player.isPlayingLiveData.value == true && (player.player?.currentPosition ?: 0) > 2000 }
        assertEquals(player.player, screen.binding!!.playerView.player)
        // The expected URI is built from the GUID, for example ep-1-1 gives
        // /media/ep-1-1/master.m3u8 on the host.
        assertEquals("https://${BackendStandIn.host}/media/ep-1-1/master.m3u8",
            player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.player!!.currentPosition > 2000)

        // The controls' next button opens the up-next panel: the season's next episode, ep-1-2, by its title.
        val next = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("https://${BackendStandIn.host}/v1/public/content/ep-1-2").build())
            .execute().use { com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject["title"].asString }
        val controls = screen.binding!!.playerView
        // Compose content has no fixed child ids, so the first descendant with a click listener is
        // clicked.
        PlaybackTest.views(controls.findViewById(R.id.player_controls_next_button_compose_view)).first { it.hasOnClickListeners() }.performClick()
        val panel = { PlaybackTest.texts(controls.findViewById(R.id.up_next_compose_view)) }
        runUntil(10) { next in panel() }
        assertTrue(panel().toString(), next in panel())
    }

    @Test
    fun contentThatNeedsASignInAsksForItFirst() {
        // The GUID ep-2-2 is content that is expected to need a sign-in.
        val activity = launchVideo("ep-2-2")
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        runUntil(30) { host.navController.currentDestination?.id == R.id.navigation_sign_in_required }
        val required = host.childFragmentManager.primaryNavigationFragment as OttSignInRequiredFragment
        required.binding!!.signInButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The exact class is compared, so a subclass of OttSignInFragment would fail this check.
        assertEquals(OttSignInFragment::class.java, host.childFragmentManager.primaryNavigationFragment!!::class.java)
    }

    @Test
    fun playOnATabPagePlaysOnTheAppsPlayer() {
        BackendStandIn.startProcessLifecycle()
        val activity = Robolectric.buildActivity(OttMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().also { started = it }.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        fun home() = (host.childFragmentManager.primaryNavigationFragment as? OttMainFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<OttPageFragment>()?.firstOrNull()
        // Every item of every container on the page is searched by id. orEmpty makes an unloaded
        // page give null, so the poll goes on.
        fun banner() = home()?.pageViewModel?.containers?.value.orEmpty()
            .flatMap { it.items }.firstOrNull { it.id == "live-1" }
        runUntil(30) { banner() != null }

        // Play on the Home tab's banner (the live stream).
        home()!!.onItemAction(banner()!!, ActionType.PLAY_PAUSE, null)
        // The assertion follows idle() without polling, so the navigation has to complete within
        // the tasks already queued.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is OttVideoFragment)
        val player = (activity.application as ZenvaRixApp).let { (it.generatedComponent() as AppComponent).mediaPlayerViewModelProvider.get() as MediaPlayerViewModel }
        assertEquals("live-1", (player.itemLiveData.value as Item).id)
    }
}
