/*
 * Keeps one imagined Cast receiver in the CastReceiverStandIn object, whose lists and session the
 * shadows read and write. Tests call reset between cases and connect to start a session. After
 * that, the shadowed framework calls report that session, record sent messages and loads, and post
 * status updates.
 */
package org.zenvarix

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for a Cast receiver on the network. The cast framework reaches devices through Google Play
 * services, which Robolectric has not; these shadows of the framework's entry points (CastContext,
 * SessionManager, Session/CastSession, RemoteMediaClient) keep one receiver here: [connect] starts a
 * session on it and tells the session listeners as the framework does; the session keeps the messages the
 * app sends on its namespaces; its media client keeps what the app loads and, as a receiver does, answers
 * each load with a status update to the registered callbacks. Tests name the shadows in @Config and
 * instrument the package "com.google.android.gms.cast.framework".
 */
object CastReceiverStandIn {
    val shadows = arrayOf(ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class,
        ShadowCastSession::class, ShadowRemoteMediaClient::class)

    val loads = ArrayList<MediaLoadRequestData>()
    val messages = ArrayList<Pair<String, String>>()
    val sessionListeners = ArrayList<SessionManagerListener<Session>>()
    val castStateListeners = ArrayList<CastStateListener>()
    var session: CastSession? = null
    private var castContext: CastContext? = null
    private var sessionManager: SessionManager? = null

    fun reset() {
        loads.clear(); messages.clear(); sessionListeners.clear(); castStateListeners.clear()
        session = null; castContext = null; sessionManager = null
    }

    fun castContext(context: Context): CastContext = castContext ?: Shadow.newInstance(CastContext::class.java,
        arrayOf(Context::class.java, CastOptions::class.java, List::class.java,
            com.google.android.gms.internal.cast.zzbf::class.java, com.google.android.gms.cast.internal.zzn::class.java),
        arrayOf(context.applicationContext, null, emptyList<Any>(), null, null)).also { castContext = it }

    fun sessionManager(context: Context): SessionManager = sessionManager ?: Shadow.newInstance(SessionManager::class.java,
        arrayOf(com.google.android.gms.cast.framework.zzay::class.java, Context::class.java),
        arrayOf(null, context.applicationContext)).also { sessionManager = it }

    /** A device is picked: a connected session starts and the session listeners hear of it. */
    fun connect(context: Context, sessionId: String = "session-1"): CastSession {
        val s = Shadow.newInstance(CastSession::class.java,
            arrayOf(Context::class.java, String::class.java, String::class.java, CastOptions::class.java,
                com.google.android.gms.internal.cast.zzbf::class.java,
                com.google.android.gms.cast.framework.media.internal.zzu::class.java),
            arrayOf(context.applicationContext, CastMediaControlIntent.categoryForCast("CC1AD845"), sessionId, null, null, null))
        session = s
        for (l in ArrayList(sessionListeners)) l.onSessionStarting(s)
        for (l in ArrayList(castStateListeners)) l.onCastStateChanged(CastState.CONNECTED)
        for (l in ArrayList(sessionListeners)) l.onSessionStarted(s, sessionId)
        return s
    }
}

@Implements(CastContext::class)
class ShadowCastContext {
    private lateinit var context: Context

    @Implementation
    fun __constructor__(context: Context, options: CastOptions?, providers: List<*>?, router: com.google.android.gms.internal.cast.zzbf?,
                        api: com.google.android.gms.cast.internal.zzn?) {
        this.context = context
    }

    @Implementation
    fun getSessionManager(): SessionManager = CastReceiverStandIn.sessionManager(context)

    /** The options of the app's provider, named in its manifest as the framework reads it. */
    @Implementation
    fun getCastOptions(): CastOptions {
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val provider = Class.forName(meta.getString(OptionsProvider::class.java.name.replace("OptionsProvider", "OPTIONS_PROVIDER_CLASS_NAME")))
        return (provider.getDeclaredConstructor().newInstance() as OptionsProvider).getCastOptions(context)
    }

    /**
     * Gives only CONNECTED or NOT_CONNECTED, depending on whether a session is stored; the
     * framework also reports NO_DEVICES_AVAILABLE and CONNECTING, which this stub never gives.
     */
    @Implementation
    fun getCastState(): Int = if (CastReceiverStandIn.session != null) CastState.CONNECTED else CastState.NOT_CONNECTED

    /**
     * A fixed control category, whatever receiver application the app's CastOptions name; the
     * framework builds this selector from those options.
     */
    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845")).build()

    @Implementation
    fun addCastStateListener(listener: CastStateListener) { CastReceiverStandIn.castStateListeners.add(listener) }

    @Implementation
    fun removeCastStateListener(listener: CastStateListener) { CastReceiverStandIn.castStateListeners.remove(listener) }

    companion object {
        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext = CastReceiverStandIn.castContext(context)
    }
}

@Implements(SessionManager::class)
class ShadowSessionManager {
    @Implementation
    fun __constructor__(service: com.google.android.gms.cast.framework.zzay?, context: Context) {}

    @Implementation
    fun getCurrentCastSession(): CastSession? = CastReceiverStandIn.session

    @Implementation
    fun getCurrentSession(): Session? = CastReceiverStandIn.session

    @Implementation
    fun addSessionManagerListener(listener: SessionManagerListener<Session>) { CastReceiverStandIn.sessionListeners.add(listener) }

    @Implementation
    fun removeSessionManagerListener(listener: SessionManagerListener<Session>) { CastReceiverStandIn.sessionListeners.remove(listener) }

    /** The typed form (UIMediaController's): the receiver's sessions are all cast sessions. */
    @Implementation
    fun addSessionManagerListener(listener: SessionManagerListener<Session>, type: Class<*>) { CastReceiverStandIn.sessionListeners.add(listener) }

    @Implementation
    fun removeSessionManagerListener(listener: SessionManagerListener<Session>, type: Class<*>) { CastReceiverStandIn.sessionListeners.remove(listener) }
}

@Implements(Session::class)
open class ShadowSession {
    var sessionId: String? = null

    @Implementation
    fun __constructor__(context: Context, category: String, sessionId: String) { this.sessionId = sessionId }

    @Implementation
    fun isConnected(): Boolean = CastReceiverStandIn.session != null
}

@Implements(CastSession::class)
class ShadowCastSession : ShadowSession() {
    private var client: RemoteMediaClient? = null
    val receivers = HashMap<String, Cast.MessageReceivedCallback>()

    @Implementation
    fun __constructor__(context: Context, category: String, sessionId: String, options: CastOptions?,
                        router: com.google.android.gms.internal.cast.zzbf?, media: com.google.android.gms.cast.framework.media.internal.zzu?) {}

    @Implementation
    fun getRemoteMediaClient(): RemoteMediaClient = client ?: Shadow.newInstance(RemoteMediaClient::class.java,
        arrayOf(com.google.android.gms.cast.internal.zzar::class.java), arrayOf(null)).also { client = it }

    /**
     * Only records the message and reports success at once; the framework sends it to the
     * receiver, and there the result can fail.
     */
    @Implementation
    fun sendMessage(namespace: String, message: String): PendingResult<Status> {
        CastReceiverStandIn.messages.add(namespace to message)
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS)
    }

    @Implementation
    fun addCastListener(listener: Cast.Listener) {}

    @Implementation
    fun removeCastListener(listener: Cast.Listener) {}

    @Implementation
    fun isMute(): Boolean = false

    /**
     * Always null, where the framework gives the device of the connected session.
     */
    @Implementation
    fun getCastDevice(): CastDevice? = null

    @Implementation
    fun setMessageReceivedCallbacks(namespace: String, callback: Cast.MessageReceivedCallback) { receivers[namespace] = callback }
}

@Implements(RemoteMediaClient::class)
class ShadowRemoteMediaClient {
    val callbacks = ArrayList<RemoteMediaClient.Callback>()
    private var loaded: MediaInfo? = null
    private var startMs = 0L

    @Implementation
    fun __constructor__(channel: com.google.android.gms.cast.internal.zzar?) {}

    @Implementation
    fun registerCallback(callback: RemoteMediaClient.Callback) { callbacks.add(callback) }

    @Implementation
    fun unregisterCallback(callback: RemoteMediaClient.Callback) { callbacks.remove(callback) }

    /**
     * Reports success but keeps no listener, so progress listeners are never called; the framework
     * calls them every periodMs while media plays.
     */
    @Implementation
    fun addProgressListener(listener: RemoteMediaClient.ProgressListener, periodMs: Long): Boolean = true

    @Implementation
    fun removeProgressListener(listener: RemoteMediaClient.ProgressListener) {}

    @Implementation
    fun addListener(listener: RemoteMediaClient.Listener) {}

    @Implementation
    fun removeListener(listener: RemoteMediaClient.Listener) {}

    @Implementation
    fun getMediaInfo(): MediaInfo? = loaded

    @Implementation
    fun hasMediaSession(): Boolean = loaded != null

    @Implementation
    fun isPlaying(): Boolean = loaded != null

    @Implementation
    fun isPaused(): Boolean = false

    @Implementation
    fun isBuffering(): Boolean = false

    @Implementation
    fun isLiveStream(): Boolean = loaded?.streamType == MediaInfo.STREAM_TYPE_LIVE

    @Implementation
    fun getPlayerState(): Int = if (loaded != null) MediaStatus.PLAYER_STATE_PLAYING else MediaStatus.PLAYER_STATE_IDLE

    /**
     * Stays at the load's start position, while the framework's estimate advances as the receiver
     * plays.
     */
    @Implementation
    fun getApproximateStreamPosition(): Long = startMs

    @Implementation
    fun getStreamDuration(): Long = loaded?.streamDuration ?: 0L

    /** Playing the loaded media, at the load's start position; none before a load. */
    @Implementation
    fun getMediaStatus(): MediaStatus? = loaded?.let {
        MediaStatus(it, 1L, 0, 1.0, MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE, startMs, 0L, 1.0, false,
            null, 0, 0, null, 0, null, false, null, null, null, null)
    }

    /** The receiver takes the media and reports its new status to the callbacks, on the main thread. */
    @Implementation
    fun load(request: MediaLoadRequestData): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        CastReceiverStandIn.loads.add(request)
        loaded = request.mediaInfo
        startMs = request.currentTime
        Handler(Looper.getMainLooper()).post { for (c in ArrayList(callbacks)) c.onStatusUpdated() }
        // The framework returns a PendingResult for each load; callers that wait on this stub's
        // result get null.
        return null
    }
}
