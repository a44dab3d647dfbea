package ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import org.zenvarix.ott.fragment.OttSignInFragment

/**
 * The observers of OttSignInFragment (a merged lambda class: the kind picks the state). 0: signed in,
 * the sign-in screen closes; 1: the error of asking for a code (or of its state), shown under the
 * code; 2: the code, while there is none yet the screen says it is waiting for one.
 */
class OttSignInObserver(private val fragment: OttSignInFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> if (value == true) NavHostFragment.findNavController(fragment).popBackStack()
            1 -> {
                binding.message.text = value as String?
                binding.message.visibility = if (value == null) View.GONE else View.VISIBLE
            }
            else -> if (value == null) binding.code.setText(org.obtavex.android.R.string.ott_sign_in_waiting)
        }
    }
}
