/*
 * Queries and drives the app's Cast session through the framework's shared CastContext. A caller
 * checks connection or device availability, then either sends a device-description message on the
 * app's custom namespace or hands a CastVideo to launch. Launch turns the CastVideo into
 * MediaMetadata and a JSON customData object, builds MediaInfo and MediaLoadOptions, and loads
 * them on the current session's remote client. After the receiver's first status update, it opens
 * the expanded controls screen.
 */
package org.obtavex.android.cast

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.images.WebImage
import org.obtavex.android.activities.ExpandedControlsActivity
import org.obtavex.android.app.LocationManager
import org.obtavex.android.common.app.AppSettings
import org.json.JSONArray
import org.json.JSONObject

object CastLauncher {
    var lastContentId: String? = null
    var lastContentProgressMS: Long = 0

    /**
     * False when context is null or no Cast session is current; otherwise it reports that
     * session's own connected flag.
     */
    fun isConnected(context: Context?): Boolean {
        if (context == null) return false

        return CastContext.getSharedInstance(context).run {
            sessionManager.currentCastSession?.isConnected ?: false
        }
    }

    /**
     * Any state other than NO_DEVICES_AVAILABLE counts, so NOT_CONNECTED, CONNECTING and CONNECTED
     * all return true.
     */
    fun isDeviceAvailable(context: Context?): Boolean {
        if (context == null) return false

        return CastContext.getSharedInstance(context).run {
            castState != CastState.NO_DEVICES_AVAILABLE
        }
    }

    /**
     * Sends {"device":{"os","os_version","model"}} on the player namespace, and adds "userGuid" at
     * the top level for a logged-in user with an id.
     */
    fun sendConnectionMessage(castSession: CastSession, context: Context?) {
        JSONObject().apply {
            put("os", "Android")
            put("os_version", "${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})")
            put("model", "${Build.MODEL} (${Build.PRODUCT})")
        }.also {
            JSONObject().apply {
                put("device", it)
            }.also {
                if (AppSettings.isLoggedIn(context)) {
                    AppSettings.getUserId(context)?.run {
                        // Here `it` is the outer wrapper object from the enclosing also, so
                        // userGuid sits beside "device" rather than inside it.
                        it.put("userGuid", this)
                    }
                }
            }.also {
                // Only exceptions thrown while sending are caught and printed; the asynchronous
                // result is just printed by the callback.
                try {
                    castSession.sendMessage("urn:x-cast:org.obtavex.player", it.toString()).setResultCallback { initiated: Status? ->
                        println("cast message result: $initiated")
                    }
                }
                catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    fun launch(video: CastVideo, context: Context?) {
        context ?: return

        // Live streams always start at 0, and their duration is Long.MAX_VALUE so the
        // end-of-stream check below never trips.
        val playbackMS = if (video.isLive) 0L else video.playheadMS
        // A VOD item with no lengthMS gets duration 0, so 0 - 30000 is below any non-negative
        // playhead and playback starts at 0.
        val streamDurationMS = if (video.isLive) Long.MAX_VALUE else video.lengthMS ?: 0L
        // Start from the beginning when the playhead is within the last 30 seconds
        val playPositionMS = if (streamDurationMS.minus(30_000) >= playbackMS) playbackMS else 0L

        MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC).run {
            putString(MediaMetadata.KEY_TITLE, video.title ?: "")
            putString(MediaMetadata.KEY_SUBTITLE, video.subtitle ?: "")
            // The image is declared as 600x337 pixels, and it is added only when a URL is present.
            video.imageUrl?.let { imageUrl ->
                addImage(WebImage(Uri.parse(imageUrl), 600, 337))
            }
            this
        }.let {
            // Live streams are tagged LIVE inside the US and LIVE_GLOBAL elsewhere, as reported by
            // LocationManager; everything else is VOD.
            val streamType = if (video.isLive) {
                if (LocationManager(context).isInUS()) {
                    "LIVE"
                }
                else {
                    "LIVE_GLOBAL"
                }
            }
            else {
                "VOD"
            }

            JSONObject().apply {
                put("byuStreamType", streamType)
                put("adTags", JSONArray(video.adTags))
                if (!video.isLive) {
                    video.contentId?.run {
                        put("guid", this)
                    }
                    // Duration is sent in whole seconds, e.g. 600000 ms becomes 600.
                    put("duration", streamDurationMS.div(1000))
                }
                if (AppSettings.isLoggedIn(context)) {
                    AppSettings.getUserId(context)?.run {
                        put("userGuid", this)
                    }
                    AppSettings.getAuthToken(context)?.run {
                        put("authTicket", this)
                    }
                }
            }.let { customData ->
                MediaInfo.Builder(video.videoUrl)
                    .setStreamType(if (video.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_NONE)
                    .setContentType(video.videoMimeType)
                    .setMetadata(it)
                    .setStreamDuration(streamDurationMS)
                    .setCustomData(customData)
                    .build()
            }
        }.let { mediaInfo ->
            val loadOptions = MediaLoadOptions.Builder()
                .setAutoplay(true)
                .setPlayPosition(playPositionMS)
                .build()

            // With no current session nothing is loaded and no screen opens.
            CastContext.getSharedInstance(context).sessionManager.currentCastSession?.let { castSession ->
                castSession.remoteMediaClient?.load(mediaInfo, loadOptions)
                // The listener removes itself on its first status update, so the expanded controls
                // activity is started only once per launch.
                castSession.remoteMediaClient?.addListener(object : RemoteMediaClient.Listener {
                    override fun onStatusUpdated() {
                        context.startActivity(Intent(context, ExpandedControlsActivity::class.java))
                        castSession.remoteMediaClient?.removeListener(this)
                    }

                    override fun onMetadataUpdated() {}
                    override fun onQueueStatusUpdated() {}
                    override fun onPreloadStatusUpdated() {}
                    override fun onSendingRemoteMediaRequest() {}
                    override fun onAdBreakStatusUpdated() {}
                })
            }
        }
    }
}
