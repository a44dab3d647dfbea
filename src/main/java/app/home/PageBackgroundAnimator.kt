package app.home

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import org.zenvarix.ui.PageFragment

class PageBackgroundAnimator(
    val fragment: PageFragment,
    val isLocated: Int,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Runs on every animation frame. animatedValue must be an Int colour.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Both variants apply the animated colour as the background.
        when (isLocated) {
            // Nothing changes if the activity is not a DraweeControllersHost or returns no
            // controllers.
            0 -> (fragment.activity as? DraweeControllersHost)?.draweeControllers()
                ?.setBackground(ColorDrawable((animator.animatedValue as Int)))
            else -> (fragment.activity as? DraweeControllersHost)?.draweeControllers()
                ?.setBackground(ColorDrawable((animator.animatedValue as Int)))
        }
    }
}
