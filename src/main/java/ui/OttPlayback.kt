package ui

import android.app.Activity
import androidx.navigation.NavController
import app.playback.AppSettings
import app.player.MediaPlayerViewModel
import base.BaseActivity
import org.obtavex.android.R
import org.zenvarix.model.Item

/**
 * Plays an item from the TV app: a signed-out user is first asked to sign in when the item's media
 * needs it (the sign-in-required screen); otherwise the app's player (the one the phone screens use)
 * gets the item and the TV player screen opens (navigation_video, OttVideoFragment, which plays what the
 * app's player has). OttPageFragment's playItem hands over here (after its own sign-in check).
 */
object OttPlayback {
    @JvmStatic
    fun play(activity: Activity, navController: NavController, item: Item, list: org.zenvarix.model.List?) {
        val component = (activity as BaseActivity).appComponent
        val settings = component.appSettingsProvider.get() as AppSettings
        if (!settings.isLoggedIn && item.media?.requireLogin == true) {
            navController.navigate(R.id.navigation_sign_in_required)
            return
        }
        val player = component.mediaPlayerViewModelProvider.get() as MediaPlayerViewModel
        if (player.itemLiveData.value?.id != item.id) {
            player.play(item, list, false)
        } else {
            player.resumePlayback()
        }
        navController.navigate(R.id.navigation_video)
    }
}
