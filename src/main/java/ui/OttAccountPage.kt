package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.asLiveData
import app.playback.AppSettings
import base.BaseActivity
import org.zenvarix.ott.fragment.OttAccountFragment
import org.zenvarix.ott.fragment.OttSignInRequiredFragment

/**
 * The page under the TV "account" tab: the settings page (OttAccountFragment) while signed in, else the
 * inline sign-in-required screen with its Sign In / About tabs; it follows the stored sign-in, so a
 * sign-in or sign-out swaps them (what OttPageFragment's showAccountOrContent / showSignInRequired do
 * for the page id "account").
 */
class OttAccountPage : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = org.obtavex.android.R.id.content_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settings = (requireActivity() as BaseActivity).appComponent.appSettingsProvider.get() as AppSettings
        settings.isLoggedInFlow.asLiveData().observe(viewLifecycleOwner) { signedIn -> show(signedIn) }
    }

    private fun show(signedIn: Boolean) {
        val current = childFragmentManager.findFragmentById(org.obtavex.android.R.id.content_container)
        if (signedIn && current is OttAccountFragment || !signedIn && current is OttSignInRequiredFragment) return
        val page = if (signedIn) OttAccountFragment() else OttSignInRequiredFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isInline", true)
                putBoolean("isAccountTabs", true)
            }
        }
        childFragmentManager.commit(allowStateLoss = true) { replace(org.obtavex.android.R.id.content_container, page) }
    }
}
