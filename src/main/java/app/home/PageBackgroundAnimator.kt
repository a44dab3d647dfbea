package app.home

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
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
            // Nothing changes if the activity is not an AppCompatActivity or has no action bar.
            0 -> (fragment.activity as? AppCompatActivity)?.supportActionBar
                ?.setBackgroundDrawable(ColorDrawable((animator.animatedValue as Int)))
            else -> (fragment.activity as? AppCompatActivity)?.supportActionBar
                ?.setBackgroundDrawable(ColorDrawable((animator.animatedValue as Int)))
        }
    }
}
