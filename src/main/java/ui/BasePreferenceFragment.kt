package ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import app.playback.AppSettings
import app.viewmodel2.AccountDetailsViewModel
import base.BaseActivity
import org.zenvarix.ott.fragment.OttAccountFragment

/**
 * Base of the TV settings page, in the place of the injecting base Hilt generates for it: once
 * attached it sets the page's fields, the app's settings and the account view model (sign-out).
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {
    /** The page's preferences, from its XML (rootKey: the screen to show, or null for the root). */
    abstract fun onCreatePreferences(rootKey: String?)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = onCreatePreferences(rootKey)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity() as BaseActivity
        if (this is OttAccountFragment) {
            settings = activity.appComponent.appSettingsProvider.get() as AppSettings
            accountViewModel = ViewModelProvider(activity)[AccountDetailsViewModel::class.java]
        }
    }
}
