package ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import org.zenvarix.model.Content
import app.playback.AppSettings
import app.viewmodel2.HomeViewModel2
import base.BaseActivity
import com.google.firebase.messaging.t_2
import org.zenvarix.ott.viewmodel.MainStateViewModel

/**
 * Base of the TV main screen: the activity-scoped main state (tabs, focus, navigation) and pages
 * (the nav menu's entries, one tab each), the app's settings, and what a main screen answers:
 * its header bar, a reset of its tabs and the choice of the first tab.
 */
abstract class BaseMainFragment : Fragment() {

    val mainStateViewModel: MainStateViewModel by activityViewModels()

    val pagesViewModel: HomeViewModel2 by activityViewModels()

    val settings: AppSettings
        get() = (requireActivity() as BaseActivity).appComponent.appSettingsProvider.get() as AppSettings

    abstract fun getCurrentMessage(): t_2?

    /**
     * Back on a tab other than the first: with the focus in the tab bar the first tab is chosen;
     * with the focus in the page, it goes back up to the tab bar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playLaunchContent()
        mainStateViewModel.backPressedFocus.observe(viewLifecycleOwner) { focus ->
            val header = getCurrentMessage()?.root ?: return@observe
            if (focus == null) return@observe
            mainStateViewModel.backPressedFocus.value = null
            if (focus is View && isDescendant(header, focus)) selectFirstTab() else getCurrentMessage()?.f?.requestFocus()
        }
    }

    /**
     * The content of a "video" launch (MainStateViewModel.content, loaded for the launch's GUID) plays once it
     * has come; the value is taken so it plays once.
     */
    private fun playLaunchContent() {
        mainStateViewModel.content.observe(viewLifecycleOwner) { content ->
            if (content !is Content) return@observe
            mainStateViewModel.content.value = null
            OttPlayback.play(requireActivity(), NavHostFragment.findNavController(this), content.toItem(), null)
        }
    }

    private fun isDescendant(ancestor: View, view: View): Boolean {
        var current: Any? = view
        while (current is View) {
            if (current === ancestor) return true
            current = current.parent
        }
        return false
    }

    abstract fun onTabsReset()

    abstract fun selectFirstTab()
}
