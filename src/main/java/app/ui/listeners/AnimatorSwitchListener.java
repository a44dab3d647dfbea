package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.zenvarix.ui.activity.VideoActivity;

/**
 * Listener whose behaviour depends on kind; target must have the type that kind casts it to, or
 * the callback throws ClassCastException.
 */
public final class AnimatorSwitchListener extends AnimatorListenerAdapter {
   public final int kind;
   public final Object target;

   public AnimatorSwitchListener(Object target, int kind) {

      super();
      this.kind = kind;
      this.target = target;

   }

   // R8 had merged into this class the animator listeners of several library classes as well
   // (appcompat ActionBarOverlayLayout, material chip groups and bottom/transformation behaviours,
   // the cast feature highlight); their kinds 0-8 touched private library fields and stay with
   // those libraries. The program's own caller (DeferredAction, kind 9) gets the VideoActivity case.
   @Override
   public  void onAnimationEnd(Animator animation) {
      switch (this.kind) {
         default:
            VideoActivity activity = (VideoActivity)target;
            org.zenvarix.databinding.ActivityVideoBinding binding = activity.binding;
            // Without a binding the view is left unchanged; 8 is View.GONE.
            View composeView = binding != null ? binding.startingSoonView : null;

            if (composeView != null) {
               composeView.setVisibility(8);
            }
      }

   }
}
