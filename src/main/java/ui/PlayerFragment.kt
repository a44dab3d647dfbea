package ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.playback.AppSettings
import app.viewmodel2.HomeViewModel2
import base.BaseActivity
import com.google.firebase.messaging.t_2
import org.zenvarix.model.ActionType
import org.zenvarix.model.Item
import player.AppMediaPlayer
import player.PlayerViewModel

/**
 * Base of the TV player screen (OttVideoFragment): the app's player as the screen plays on it, the
 * activity's main view model (whose state is the key pressed last), its overlay, and what the screen
 * answers when an item of its panels is clicked. Its view models come from the activity's factory,
 * which builds them (in the place of the injecting base Hilt generates).
 */
abstract class PlayerFragment : Fragment() {

    val mainViewModel: HomeViewModel2 by activityViewModels()

    val playerViewModel: PlayerViewModel by lazy {
        val settings = (requireActivity() as BaseActivity).appComponent.appSettingsProvider.get() as AppSettings
        PlayerViewModel(AppMediaPlayer.appPlayer(requireContext()), settings)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** Whether the screen shows its overlay over the picture while the controls show. */
    open val shouldShowOverlay: Boolean
        get() = false

    /** The binding of the overlay, while the view lives. */
    open fun getOverlayLayout(): t_2? = null

    abstract fun onItemClicked(item: Item, action: ActionType, list: org.zenvarix.model.List?)

    /** Plays an item (of a list) on the app's player. */
    fun playItem(item: Item, list: org.zenvarix.model.List?) {
        playerViewModel.play(item, list)
    }

    override fun onDestroy() {
        super.onDestroy()
        playerViewModel.clear()
    }
}
