package org.zenvarix

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.player.DownloadMonitor
import app.ui.item.DetailItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.zenvarix.model.Auth
import org.zenvarix.player.MediaDownloadService
import org.zenvarix.ui.ActionsFragment
import org.zenvarix.ui.activity.MainActivity

/**
 * Downloads as a signed-in user makes them from the phone launcher: a card's MORE opens the item's action
 * sheet, whose Download stores the episode, fetches its offline licence from the licence stand-in (device
 * DRM: [MediaDrmStandIn]) and hands its DASH stream to the download service; My List shows the completed
 * downloads, one plays with no network, "Remove download" and Settings' "Clear downloads" remove them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.exoplayer2.offline", "com.google.android.gms.cast.framework"],
    shadows = [MediaDrmStandIn::class, ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class])
class DownloadsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.host
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ZenvaRixApp
    private lateinit var activity: MainActivity

    /** The download monitor is a process-wide singleton made at the application's start: the next test makes its own. */
    @After
    fun processEnds() {
        runBlocking { app.lifecycleObserver.settings.saveAuth(false, Auth()) }
        DownloadMonitor.instance = null
    }

    /** The launcher's start, then the sign-in through the Account tab's form. */
    private fun start() {
        BackendStandIn.startProcessLifecycle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ItemActionsTest.signIn(activity, "viewer@zenvarix.test")
        runUntil(3) { false } // the user's lists, loaded on the sign-in
    }

    private fun onNetwork(transport: Int) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        for (callback in shadowOf(cm).networkCallbacks) callback.onCapabilitiesChanged(cm.activeNetwork!!, capabilities)
    }

    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    private fun shown(): List<View> = views(activity.window.decorView).filter { it.isShown }

    private fun cards() = shown().filterIsInstance<DetailItemView>()

    private fun withText(text: String): View? = shown().firstOrNull { it is TextView && it.text.toString() == text }

    private fun downloadable(card: DetailItemView, except: String?) =
        card.item?.media?.downloadable == true && card.item?.type == "episode" && card.item?.id != except

    /**
     * Goes through the pages of the bottom navigation (Home, then Shows and its tabs) to a downloadable episode's
     * card, as the stand-in serves them; answers its id.
     */
    private fun showDownloadable(except: String? = null): String {
        for (item in listOf(R.id.nav_item_0, R.id.nav_item_1)) {
            tab(item)
            val tabs = shown().filterIsInstance<TabLayout>().firstOrNull()
            for (t in 0 until (tabs?.tabCount ?: 1)) {
                tabs?.getTabAt(t)?.select()
                if (runUntil(10) { cards().any { downloadable(it, except) } }) return cards().first { downloadable(it, except) }.item!!.id
            }
        }
        error("no downloadable episode shown")
    }

    private fun scroll() = shown().filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, it.height / 2) }

    /** Scrolls the shown page to [id]'s card and taps its MORE; answers once the action sheet shows its rows. */
    private fun openSheet(id: String) {
        val card = { cards().firstOrNull { it.item?.id == id } }
        assertTrue("no card $id", runUntil(30) { card() != null || false.also { scroll() } })
        card()!!.buttonMore!!.performClick()
        assertTrue(runUntil { (AccountScreensTest.shown(activity) as? ActionsFragment)?.getBinding()?.recyclerView?.childCount ?: 0 >= 3 })
    }

    /** Taps the shown list row (of the action sheet, of the settings) that shows [text], once it shows. */
    private fun tapRow(text: String) {
        val row = { shown().filterIsInstance<RecyclerView>().flatMap { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            .firstOrNull { r -> views(r).none { it is RecyclerView } && views(r).any { it is TextView && it.isShown && it.text.toString() == text } } }
        assertTrue("no row $text", runUntil(10) { row() != null || false.also { scroll() } })
        row()!!.performClick()
    }

    private var service: org.robolectric.android.controller.ServiceController<MediaDownloadService>? = null

    /** What Android does with a service intent the app started: hands it to the download service, created once. */
    private fun runStartedService() {
        assertTrue(runUntil(30) { shadowOf(app).peekNextStartedService() != null })
        val intent: Intent = shadowOf(app).nextStartedService
        service = (service ?: Robolectric.buildService(MediaDownloadService::class.java, intent).create()).withIntent(intent).startCommand(0, 1)
    }

    private fun storedDownloads(): Map<String, Int> {
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("zenvarix").path, null, SQLiteDatabase.OPEN_READONLY)
        db.use {
            it.rawQuery("SELECT id, is_completed FROM MediaDownload", null).use { c ->
                val rows = HashMap<String, Int>()
                while (c.moveToNext()) rows[c.getString(0)] = c.getInt(1)
                return rows
            }
        }
    }

    private fun tab(item: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = item
        runUntil(3) { false }
    }

    /** The Account tab, then its settings page. */
    private fun openSettings() {
        AccountScreensTest.tapAccountTab(activity)
        shown().filterIsInstance<TabLayout>().single().getTabAt(1)!!.select()
        runUntil(2) { false }
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil(1) { false }
    }

    /** The stand-in stops (or again starts) serving the media streams. */
    private fun streamsServed(served: Boolean) {
        val request = okhttp3.Request.Builder().url("https://${BackendStandIn.host}/v1/admin/streams")
            .put(okhttp3.RequestBody.create(null, """{"served": $served}""")).build()
        okhttp3.OkHttpClient().newCall(request).execute().close()
    }

    @Test
    fun downloadsFromTheSheetPlayOfflineAndAreRemoved() {
        start()
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        val first = showDownloadable()
        openSheet(first)
        tapRow(app.getString(R.string.download))
        back()
        val second = showDownloadable(except = first)
        openSheet(second)
        // The first's download runs while the second's sheet shows: the second's row keeps its Download.
        runStartedService()
        assertTrue(runUntil(60) { storedDownloads()[first] == 1 })
        tapRow(app.getString(R.string.download))
        runStartedService()
        back()
        assertTrue(storedDownloads().toString(), runUntil(60) { storedDownloads() == mapOf(first to 1, second to 1) })
        val licensed = MediaDrmStandIn.keySets.values.map { it.json["media"].asString }
        assertTrue(licensed.toString(), licensed.containsAll(listOf("media-$first", "media-$second")))

        // My List shows both in its downloads row.
        tab(R.id.nav_item_3)
        assertTrue(runUntil(20) { cards().map { it.item?.id }.containsAll(listOf(first, second)) })
        assertTrue(withText("Downloads") != null)

        // No network, the stand-in serves no stream: the first plays from its download.
        streamsServed(false)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        try {
            shadowOf(cm).setActiveNetworkInfo(null)
            cards().first { it.item?.id == first }.performClick()
            val player = activity.player
            assertTrue(runUntil(20) { player.player?.isPlaying == true && player.player!!.currentPosition > 2000 })
            assertEquals("media-$first", player.mediaLiveData.value?.id)
            assertNull(player.player!!.playerError)
            player.player!!.pause()
        } finally {
            streamsServed(true)
            shadowOf(cm).setActiveNetworkInfo(network)
        }

        // "Remove download" on the second.
        openSheet(second)
        tapRow(app.getString(R.string.remove_download))
        runStartedService()
        assertTrue(runUntil(20) { storedDownloads() == mapOf(first to 1) })
        back()

        // Settings (the Account tab's settings page): "Clear downloads", confirmed.
        openSettings()
        tapRow("Clear downloads")
        assertTrue(runUntil(5) { ShadowAlertDialog.getLatestAlertDialog() != null })
        (ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runStartedService()
        assertTrue(runUntil(20) { storedDownloads().isEmpty() })
    }

    @Test
    fun onMobileDataWithWifiOnlySetDownloadStoresNothing() {
        start()
        onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        // Settings (the Account tab's settings page): "Download over Wi-Fi only" on.
        openSettings()
        if (!app.lifecycleObserver.settings.wifiOnlyDownloads) tapRow("Download over Wi-Fi only")
        assertTrue(runUntil(5) { app.lifecycleObserver.settings.wifiOnlyDownloads })
        openSheet(showDownloadable())
        tapRow(app.getString(R.string.download))
        runUntil(2) { false }
        assertEquals(app.getString(R.string.download_wifi_only), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyMap<String, Int>(), storedDownloads())
        assertNull(shadowOf(app).peekNextStartedService())
    }
}
