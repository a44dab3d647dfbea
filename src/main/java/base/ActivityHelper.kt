package base

import android.app.AlertDialog
import org.zenvarix.ott.activity.OttMainActivity

/**
 * What the TV main activity does at its start and when the app's nav or playlists change.
 */
object ActivityHelper {

    /** At the start the user's lists (favourites, ratings, queue, play history) are asked for again. */
    @JvmStatic
    fun run(activity: OttMainActivity) {
        activity.lifecycleObserver.resetUserData()
    }

    /** A failed nav request shows its message; a cleared error (null) shows nothing. */
    @JvmStatic
    fun onNavError(activity: OttMainActivity) {
        val message = activity.lifecycleObserver.errorLiveData.value ?: return
        if (activity.isFinishing) return
        AlertDialog.Builder(activity).setTitle("Error").setMessage(message).show()
    }

    /**
     * A launch intent (deep link or launcher extras) that came before the playlists is held back by
     * the activity; once playlists are there it is handed to the activity again.
     */
    @JvmStatic
    fun onPlaylists(activity: OttMainActivity) {
        val playlists = activity.mainViewModel.playlistsLiveData.value as List<*>?
        if (playlists.isNullOrEmpty() || !activity.intentHeldBack) return
        activity.replayIntent()
    }
}
