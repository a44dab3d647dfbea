/*
 * Shared base for the app's screens: it connects each activity to the Cast framework, to plain
 * alert dialogs, to the options menu and to a local download-progress broadcast. onResume adopts
 * any current cast session and registers the session-manager listener, the cast-state listener and
 * the download receiver. onPause removes all of them and drops the session, so these callbacks are
 * active only while the screen is in the foreground. Every session change goes through
 * initCastSession, which keeps castSession and remoteMediaClient paired, and that client's
 * progress and content id are passed on to CastLauncher.
 */
package org.obtavex.android.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.adobe.mobile.Config
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import org.obtavex.android.R
import org.obtavex.android.app.ByuApplication
import org.obtavex.android.app.prefs
import org.obtavex.android.cast.CastChannel
import org.obtavex.android.cast.CastLauncher
import org.obtavex.android.common.model.DownloadedVideo
import org.obtavex.android.common.util.Logger
import org.obtavex.android.contracts.MvpView
import org.obtavex.android.helpers.ActivityHelper
import org.obtavex.android.helpers.PageHelper

open class BaseActivity :
    AppCompatActivity(),
    MvpView,
    RemoteMediaClient.Listener,
    RemoteMediaClient.ProgressListener,
    CastStateListener {
    /**
     * Taken from the shared CastContext in onCreate before super.onCreate; it is null until then,
     * which the safe calls in onResume and onPause tolerate.
     */
    private var sessionManager: SessionManager? = null

    /**
     * Overlay currently shown over the cast button; each showCastIntroOverlay call replaces it,
     * and its dismiss listener sets it back to null.
     */
    internal var introOverlay: IntroductoryOverlay? = null
    /**
     * Cast button item created in onCreateOptionsMenu; the intro overlay is anchored to it and is
     * not shown while it is null or hidden.
     */
    internal var mediaRouteMenuItem: MenuItem? = null
    private var castSession: CastSession? = null
    private var remoteMediaClient: RemoteMediaClient? = null
    /**
     * Read from the launching intent's extras in onCreate; it stays null when the extra is absent.
     */
    var topLevelPageId: String? = null
        private set
    var topLevelMenuItemName: String? = null
        private set

    /**
     * Reads the centered title view installed by initActionBarCenterTitle, so it depends on that
     * custom view being in the layout.
     */
    protected val actionBarTitle: String?
        get() {
            val titleTextView = findViewById<TextView>(R.id.action_bar_title)
            return titleTextView.text.toString()
        }

    override val context: Context?
        get() = this

    /**
     * Portrait is locked unless the tablet-display preference is set; subclasses may override
     * this, and onCreate applies the result.
     */
    open val isForcedPortrait: Boolean
        get() = !prefs.tabletDisplay

    /**
     * Listeners are detached from the previous client first, so switching sessions leaves no
     * callbacks on a client that is no longer tracked.
     */
    private fun initCastSession(session: Session?) {
        if (remoteMediaClient != null) {
            remoteMediaClient!!.removeListener(this)
            remoteMediaClient!!.removeProgressListener(this)
        }
        // Null clears castSession, which makes initCastSession(null) act as teardown; a non-null
        // session that is not a CastSession leaves castSession unchanged.
        if (session == null || (session is CastSession)) {
            castSession = session as CastSession?
        }
        if (castSession != null) {
            remoteMediaClient = castSession!!.remoteMediaClient
            if (remoteMediaClient != null) {
                remoteMediaClient!!.addListener(this)
                // Progress callbacks arrive at an interval of about 1000 ms and feed
                // onProgressUpdated.
                remoteMediaClient!!.addProgressListener(this, 1000)
            }
        }
    }

    /**
     * A single listener instance, so the same object added in onResume can be removed in onPause.
     */
    private val sessionManagerListener: SessionManagerListener<Session> =
        SessionManagerListenerImpl()

    private inner class SessionManagerListenerImpl :
        SessionManagerListener<Session> {
        override fun onSessionEnded(
            session: Session?,
            error: Int,
        ) {
            // Teardown runs only when the ended session is the one this activity is tracking; the
            // menu is rebuilt either way so the cast button shows the current state.
            if (session == castSession) {
                initCastSession(null)
            }
            invalidateOptionsMenu()
        }

        override fun onSessionResumed(
            session: Session?,
            wasSuspended: Boolean,
        ) {
            // The menu is refreshed and the resumed session is adopted, which reattaches the media
            // listeners to its client.
            invalidateOptionsMenu()
            initCastSession(session)
        }

        override fun onSessionSuspended(
            session: Session?,
            error: Int,
        ) {
        }

        override fun onSessionStarting(session: Session?) {}
        override fun onSessionEnding(session: Session?) {}
        override fun onSessionResuming(
            session: Session?,
            sessionId: String?,
        ) {
        }

        override fun onSessionStarted(
            session: Session?,
            sessionId: String?,
        ) {
            // Delegates to onCastSessionStarted so this path shares its setup with the MvpView
            // contract.
            onCastSessionStarted(session)
        }

        override fun onSessionStartFailed(
            session: Session?,
            error: Int,
        ) {
        }

        override fun onSessionResumeFailed(
            session: Session?,
            error: Int,
        ) {
        }
    }

    override fun onCastSessionStarted(session: Session?) {
        invalidateOptionsMenu()
        initCastSession(session)
        // For a real CastSession, a message callback is registered on the app's custom cast
        // namespace, and CastLauncher then sends the connection message.
        if (session != null && session is CastSession) {
            (session as CastSession?)!!.setMessageReceivedCallbacks(
                "urn:x-cast:org.obtavex.player",
                CastChannel()
            )
            CastLauncher.sendConnectionMessage(session as CastSession?, applicationContext)
        }
    }

    override fun onCastStateChanged(newState: Int) {
        // Any cast state other than NO_DEVICES_AVAILABLE counts as devices being available.
        onCastDevicesAvailableChanged(newState != CastState.NO_DEVICES_AVAILABLE)
    }

    override fun onCastDevicesAvailableChanged(devicesAvailable: Boolean) {
        if (devicesAvailable) {
            showCastIntroOverlay()
        }
    }

    /**
     * Any existing overlay is removed, and the build is then posted to the current thread's looper
     * so the menu item's action view has been measured. The overlay is built only when that view
     * has nonzero width and height, and setSingleTime restricts it to a single showing.
     */
    private fun showCastIntroOverlay() {
        if (introOverlay != null) {
            introOverlay!!.remove()
        }
        if (mediaRouteMenuItem != null && mediaRouteMenuItem!!.isVisible) {
            Handler().post {
                if ((mediaRouteMenuItem?.actionView?.width ?: 0) > 0 && (
                        mediaRouteMenuItem?.actionView?.height
                            ?: 0
                    ) > 0
                ) {
                    introOverlay = IntroductoryOverlay.Builder(this@BaseActivity, mediaRouteMenuItem)
                        .setTitleText(R.string.introducing_cast)
                        .setOverlayColor(R.color.colorAccent)
                        .setSingleTime()
                        .setOnOverlayDismissedListener {
                            introOverlay = null
                        }
                        .build()
                    introOverlay?.show()
                }
            }
        }
    }

    /**
     * These overloads default to no title and to not finishing when OK is tapped.
     */
    override fun showDialog(message: String?) = showDialog(null, message)

    override fun showDialog(
        title: String?,
        message: String?,
    ) = showDialog(title, message, false)

    override fun showDialog(
        title: String?,
        message: String?,
        finishOnAction: Boolean,
    ) {
        // No dialog is created once the activity is finishing.
        if (isFinishing) {
            return
        }
        val dialog = AlertDialog.Builder(this)
        dialog.setPositiveButton(android.R.string.ok) { _, _ ->
            if (finishOnAction) {
                finish()
            }
        }
        if (title != null) {
            dialog.setTitle(title)
        }
        dialog.setMessage(message)
        dialog.create().show()
    }

    /**
     * The session manager is obtained before super.onCreate. The top-level extras are then read
     * and the orientation lock applied before ActivityHelper is notified.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val castContext = CastContext.getSharedInstance(this)
        sessionManager = castContext.sessionManager

        super.onCreate(savedInstanceState)
        topLevelPageId = intent.getStringExtra(EXTRA_TOP_LEVEL_PAGE_ID)
        topLevelMenuItemName = intent.getStringExtra(EXTRA_TOP_LEVEL_MENU_ITEM_NAME)

        if (isForcedPortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        ActivityHelper.onActivityCreate(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Calling showCastIntroOverlay here covers the case where devices were already reported as
        // available before the cast button existed.
        menuInflater.inflate(R.menu.menu_search, menu)
        mediaRouteMenuItem =
            CastButtonFactory.setUpMediaRouteButton(
                applicationContext,
                menu,
                R.id.media_route_menu_item
            )
        showCastIntroOverlay()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityHelper.onActivityDestroy(this)
    }

    /**
     * Search opens a fixed page id through PageHelper and close finishes the activity; any other
     * item is passed to super, and false is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menu_item_search -> {
                PageHelper.pushPageWithId(this, "75af9608-cb23-4d42-b6ba-efbd1b7d7701")
                true
            }
            R.id.menu_item_close -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
                false
            }
            }
    }

    override fun onPause() {
        super.onPause()
        Config.pauseCollectingLifecycleData()
        sessionManager?.removeSessionManagerListener(sessionManagerListener)
        CastContext.getSharedInstance(this).removeCastStateListener(this)
        initCastSession(null)
        (application as ByuApplication).onAppPaused()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        Logger.recordInteraction("AppViewController.viewWillDisappear")
    }

    override fun onResume() {
        // The session manager's current session is adopted only when none is tracked, for example
        // after onPause has cleared it.
        if (castSession == null) {
            initCastSession(sessionManager?.currentCastSession)
        }
        sessionManager?.addSessionManagerListener(sessionManagerListener)
        CastContext.getSharedInstance(this).addCastStateListener(this)
        super.onResume()
        Config.collectLifecycleData(this)
        (application as ByuApplication).onAppResumed()
        (application as ByuApplication).clearWasInBackground()
        // Local "download_progress" broadcasts are received only between onResume and onPause.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(downloadReceiver, IntentFilter("download_progress"))
        Logger.recordInteraction("AppViewController.viewWillAppear")
    }

    /**
     * Stores the latest remote playback position with CastLauncher.
     */
    override fun onProgressUpdated(progressMS: Long, durationMS: Long) {
        CastLauncher.setLastContentProgressMS(progressMS)
    }

    /**
     * Records the content id of the media loaded on the remote client, when there is one.
     */
    override fun onStatusUpdated() {
        if (remoteMediaClient != null) {
            val mediaInfo = remoteMediaClient!!.mediaInfo
            if (mediaInfo != null) {
                CastLauncher.setLastContentId(mediaInfo.contentId)
            }
        }
    }

    override fun onMetadataUpdated() {}
    override fun onQueueStatusUpdated() {}
    override fun onPreloadStatusUpdated() {}
    override fun onSendingRemoteMediaRequest() {}
    override fun onAdBreakStatusUpdated() {}

    /**
     * Handles download broadcasts by showing a completion dialog once percent_complete reaches
     * 100, and an error dialog when state is 4.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            // Example: percent_complete 100.0 with a content_id whose stored DownloadedVideo has a
            // title shows that title and its subtitle, while 99.5 or NaN shows nothing.
            val percentComplete = intent?.extras?.get("percent_complete") as Float?
            if (percentComplete != null && !percentComplete.isNaN() && percentComplete >= 100 && intent != null) {
                val contentId = intent.extras?.get("content_id")
                if (contentId != null) {
                    val downloadedVideo = DownloadedVideo.getForId(contentId as String)
                    // No dialog appears when the id has no stored video or the video has no title.
                    if (downloadedVideo?.title != null) {
                        showDialog(
                            getString(R.string.download_completed),
                            getString(
                                R.string.download_completed_for_video,
                                downloadedVideo.title,
                                downloadedVideo.subtitle
                            )
                        )
                    }
                }
            }
            // State 4 marks a failed download
            if (intent?.extras?.get("state") != null && intent.extras!!.get("state") == 4
            ) {
                // The error_message extra becomes the dialog body and may be null.
                val errorMessage = intent.extras?.get("error_message") as String?
                showDialog(getString(R.string.download_error), errorMessage)
            }
        }
    }

    /**
     * Passing true hides the action bar and false shows it; this does nothing when there is no
     * support action bar.
     */
    protected fun hideActionBar(hide: Boolean) {
        val actionBar = supportActionBar
        if (hide) {
            actionBar?.hide()
        } else {
            actionBar?.show()
        }
    }

    protected fun setActionBarCenterTitle(title: String?) {
        val titleTextView = findViewById<TextView>(R.id.action_bar_title)
        titleTextView.text = title
    }

    /**
     * Switches the action bar to show only the custom centered-title layout and then fills in its
     * text; this does nothing when there is no support action bar.
     */
    protected fun initActionBarCenterTitle(title: String) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setCustomView(R.layout.action_bar_center_title)
            setActionBarCenterTitle(title)
        }
    }

    /**
     * Every trim-memory level clears Fresco's image caches, and super is not called.
     */
    override fun onTrimMemory(level: Int) {
        val imagePipeline = Fresco.getImagePipeline()
        imagePipeline.clearCaches()
    }

    companion object {
        /**
         * Intent extra keys that onCreate reads into topLevelPageId and topLevelMenuItemName.
         */
        const val EXTRA_TOP_LEVEL_PAGE_ID = "EXTRA_TOP_LEVEL_PAGE_ID"
        const val EXTRA_TOP_LEVEL_MENU_ITEM_NAME = "EXTRA_TOP_LEVEL_MENU_ITEM_NAME"
    }
}
