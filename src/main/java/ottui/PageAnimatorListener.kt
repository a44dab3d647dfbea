package ottui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import org.zenvarix.ott.fragment.OttPageFragment

/**
 * The end of a TV page's fade: 0 the focus gradient faded out (it goes), 1 the hero faded in (its
 * preview starts), 2 the hero faded out (it goes).
 */
class PageAnimatorListener(private val fragment: OttPageFragment, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> fragment.binding?.focusGradient?.visibility = View.GONE
            1 -> fragment.displayHeroPreview()
            2 -> fragment.binding?.heroView?.visibility = View.GONE
        }
    }
}
