package app.session

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import android.util.Log
import androidx.lifecycle.Observer
import app.cast2.MainActivityObserver
import app.cast2.VideoStateObserver
import app.installation.scopeFor
import app.player.AudioServiceBinder
import app.player.LocalBinder
import app.sessionlifecycle.SessionLifecycleClient
import app.sessionlifecycle.drainQueue
import kotlinx.coroutines.launch
import org.zenvarix.ui.activity.MainActivity
import org.zenvarix.ui.activity.VideoActivity

// One connection type shared by several owners; [method] selects which kind of owner [host] is.
class SwitchingServiceConnection(
    val host: Any,
    val method: Int,
) : ServiceConnection {

    /**
     * The value of method fixes the type of host and of the binder; any other pairing throws
     * ClassCastException.
     */
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        when (method) {
            0 -> {
                val session = host as BinderSession
                // Within the same process the binder yields its local implementation; otherwise
                // calls go through a proxy over the raw binder.
                val intf = service.queryLocalInterface(RemoteServiceInterface.DESCRIPTOR)
                session.remoteInterface =
                    (if (intf is RemoteServiceInterface) intf else RemoteServiceProxy().also { it.remote = service })
                // connectedRunnable runs on the session executor only after remoteInterface has
                // been set.
                session.executor.execute(session.connectedRunnable)
            }
            1 -> {
                val client = host as SessionLifecycleClient
                Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService. Queue size ${client.queue.size}")
                client.messenger = Messenger(service)
                // Queued messages are moved into a local list on this thread, so the coroutine
                // sends a fixed batch and each message leaves the queue once.
                val drained = mutableListOf<SessionLifecycleMessage>()
                client.queue.drainTo(drained)
                client.context.scopeFor().launch {
                    client.drainQueue(drained)
                }
            }
            2 -> {
                val binder = service as AudioServiceBinder
                val activity = host as MainActivity
                val audioService = binder.service
                activity.audioService = audioService
                // A null service leaves no observer; otherwise the observer is removed with the
                // activity's lifecycle.
                audioService?.serviceLifecycle?.observe(activity, MainActivityObserver(activity, 4))
            }
            else -> {
                val binder = service as LocalBinder
                val activity = host as VideoActivity
                activity.castDialogHelper = binder
                // Observers attached here are removed again in onServiceDisconnected.
                binder.isRunning?.observe(activity, Observer(VideoStateObserver(activity, 0)))
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (method) {
            0 -> {
                val session = host as BinderSession
                // The runnable is only queued; it may run after remoteInterface is already null.
                session.executor.execute(session.disconnectedRunnable)
                session.remoteInterface = null
            }
            1 -> {
                Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService")
                (host as SessionLifecycleClient).messenger = null
            }
            2 -> {
                (host as MainActivity).audioService = null
            }
            else -> {
                val activity = host as VideoActivity
                // The value is set to false before the observers are removed, so they still
                // receive it.
                activity.castDialogHelper?.isRunning?.value = false
                activity.castDialogHelper?.isRunning?.removeObservers(activity)
            }
        }
    }
}
