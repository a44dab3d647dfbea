package ui

import androidx.fragment.app.Fragment
import app.playback.AppSettings
import base.BaseActivity

/**
 * Base of the TV sign-in-required screen: the app's settings answer whether the user is signed in.
 */
abstract class BaseOttSignInRequiredFragment : Fragment() {
    fun getAuthViewModel(): AppSettings =
        (requireActivity() as BaseActivity).appComponent.appSettingsProvider.get() as AppSettings
}
