package app.session

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.Observer
import app.cast2.MainActivityObserver
import app.cast2.VideoStateObserver
import app.player.LocalBinder
import app.player.PlayerBinder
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
                // Method 0 served Room's MultiInstanceInvalidationClient (it stored
                // IMultiInstanceInvalidationService.Stub.asInterface(service) and ran its set-up
                // runnable). Room binds that client with its own connection, and the class is
                // internal to Room, so no host of this kind can reach this one.
                throw IllegalArgumentException("method 0 (MultiInstanceInvalidationClient) has no host in this app")
            }
            1 -> {
                // Method 1 served Firebase Sessions' SessionLifecycleClient (it handed the queued
                // lifecycle messages to the bound service). That library is not part of this app
                // and its client class is internal to it, so no host of this kind can exist here.
                Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService")
                throw IllegalArgumentException("method 1 (SessionLifecycleClient) has no host in this app")
            }
            2 -> {
                val binder = service as PlayerBinder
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
                val runningObserver = VideoStateObserver(activity, 0)
                binder.isRunning?.observe(activity, Observer<Boolean> { runningObserver.onPlayingChanged(it) })
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (method) {
            0 -> {
                // See onServiceConnected: no host of method 0 exists in this app.
                throw IllegalArgumentException("method 0 (MultiInstanceInvalidationClient) has no host in this app")
            }
            1 -> {
                Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService")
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
