package ottui

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.tab.LeanbackTabLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.playback.AnalyticsTracker
import app.playback.AppSettings
import app.playback.FavoritesViewModel
import app.ui.item.PermissionUtils
import app.viewmodel2.ActionsViewModel
import base.BaseActivity
import com.google.firebase.messaging.t_2
import java.util.Hashtable
import org.zenvarix.model.Item
import org.zenvarix.model.Page
import org.zenvarix.ott.viewmodel.MainStateViewModel

/**
 * Base of the TV page screens, in the place of the injecting base Hilt generates: view models from the
 * activity's factory, the app's settings, favourites and analytics from the app graph, and what a page
 * asks of them (signed in, the user's list, the connection, page tracking, sign-in needs of media and
 * actions), and its error message.
 */
abstract class BaseOttFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    private val component get() = (requireActivity() as BaseActivity).appComponent

    val settings: AppSettings get() = component.appSettingsProvider.get() as AppSettings

    val mainStateViewModel: MainStateViewModel by activityViewModels()

    val actionsViewModel: ActionsViewModel by activityViewModels()

    /** The signed-in state (the settings' login). */
    val accountViewModel = Account()

    /** The user's list: the favourites' ids. */
    val listsViewModel by lazy { Lists(component.favoritesViewModelProvider.get() as FavoritesViewModel) }

    /** Whether the device was online when the page asked. */
    val appStateViewModel by lazy { AppState(MutableLiveData(PermissionUtils.isOnline(requireContext()))) }

    val pageTracker by lazy { PageTracker(component.analyticsTrackerProvider.get() as AnalyticsTracker) }

    val mediaSettingsManager = MediaSettings()

    inner class Account {
        val isSignedIn: Boolean get() = settings.isLoggedIn
    }

    class Lists(favorites: FavoritesViewModel) {
        @Suppress("UNCHECKED_CAST")
        val listItems: LiveData<List<ListItemId>> =
            (favorites.favoriteIds as LiveData<List<String>?>).map { ids -> ids.orEmpty().map { ListItemId(it) } }
    }

    /** An item of the user's list, by its content id. */
    class ListItemId(val id: String)

    class AppState(val connectionState: LiveData<Boolean>)

    /** A page shown is sent to the analytics as a page view (its title, its id as the channel). */
    class PageTracker(private val analytics: AnalyticsTracker) {
        fun trackPage(page: Page) {
            val data = Hashtable<String, String>()
            AnalyticsTracker.setVarPair(6, "page: ${page.title}", data)
            analytics.sendAnalytics(page.title ?: "", page.id ?: "", data)
        }
    }

    /** A media that asks for a login needs a signed-in user. */
    class MediaSettings {
        fun requiresSignIn(item: Item): Boolean = item.media?.requireLogin == true
    }

    open fun errorMessageBinding(): t_2? = null

    open fun canShowErrorMessage(): Boolean = false

    /** The tabs take the focus when asked (requestFocus); either way the focus can move into them. */
    fun setupTabFocus(tabLayout: LeanbackTabLayout, requestFocus: Boolean) {
        tabLayout.isFocusable = true
        if (requestFocus) tabLayout.requestFocus()
    }
}
