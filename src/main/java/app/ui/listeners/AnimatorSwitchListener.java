package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.gms.cast.framework.internal.featurehighlight.InnerZoneDrawable;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;
import java.util.List;

import animation.AnimationFinisher;
import chip.ChipItem;
import chip.ChipStyle;
import menu.DropdownMenuHelper;
import selection.SelectionGroup;
import tint.TintUtil;
import util.ErrorThrower;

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

   @Override
   public void onAnimationCancel(Animator animation) {
      // Only kind 0 reacts to cancel, and it clears the same state as on end, so a cancelled
      // animation leaves the layout just as a finished one does.
      switch(this.kind) {
      case 0:
         ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
         layout.z = null;
         layout.n = false;
         break;
      default:
         super.onAnimationCancel(animation);
         break;
      }
   }

   @Override
   public  void onAnimationEnd(Animator animation) {
      // Kind 5 and any unlisted kind fall to default, which treats target as a VideoActivity.
      switch (this.kind) {
         case 0:
            ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
            layout.z = null;
            layout.n = false;
            break;
         case 1:
            ((AnimationFinisher)target).end();
            // Detaching here keeps end() from running again if the same animator is restarted.
            animation.removeListener(this);
            break;
         case 2:
            SelectionGroup group = (SelectionGroup) target;
            // Loops over a snapshot, so changes to group.chipItems during the loop don't affect
            // it.
            List<ChipItem> items = new ArrayList<>(group.chipItems);

            int size = items.size();

            // Each non-null tint is applied in turn, so the last chip with a tint decides the
            // final one.
            for(int i = 0; i < size; ++i) {
               ColorStateList colorStateList = ((ChipItem)items.get(i)).style.tintList;
               if (colorStateList != null) {
                  TintUtil.setTintList(group, colorStateList);
               }
            }

            break;
         case 3:
            com.google.android.gms.cast.framework.internal.featurehighlight.d_2 highlight = (com.google.android.gms.cast.framework.internal.featurehighlight.d_2) target;
            int unused = com.google.android.gms.cast.framework.internal.featurehighlight.d_2.q;
            AnimatorSet pulseAnimatorSet = new AnimatorSet();
            InnerZoneDrawable drawable = highlight.h;
            // Timing: 500 ms delay, then scale 1.0 to 1.1 (500 ms), then 1.1 to 1.0 together with
            // pulse 1.1 to 2.0 and alpha 1 to 0 (500 ms), about 1500 ms in all.
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(drawable, "scale", new float[]{1.0F, 1.1F}).setDuration(500L);
            ObjectAnimator scaleAnimator2 = ObjectAnimator.ofFloat(drawable, "scale", new float[]{1.1F, 1.0F}).setDuration(500L);
            ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(drawable, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("pulseScale", new float[]{1.1F, 2.0F}), PropertyValuesHolder.ofFloat("pulseAlpha", new float[]{1.0F, 0.0F})}).setDuration(500L);
            pulseAnimatorSet.play(scaleAnimator);
            pulseAnimatorSet.play(scaleAnimator2).with(pulseAnimator).after(scaleAnimator);
            pulseAnimatorSet.setInterpolator(com.google.android.gms.internal.cast.V_2.c);
            pulseAnimatorSet.setStartDelay(500L);
            pulseAnimatorSet.addListener(new com.google.android.gms.internal.cast.S_2(pulseAnimatorSet));
            highlight.j = pulseAnimatorSet;
            highlight.j.start();
            break;
         case 4:
            ((HideBottomViewOnScrollBehavior)target).h = null;
            break;
         case 6:
            // fail() does not return
            ErrorThrower.fail(target);
            throw null;
         case 7:
            DropdownMenuHelper helper = (DropdownMenuHelper)target;
            helper.prepare();
            helper.animator.start();
            break;
         case 8:
            ((ExpandableTransformationBehavior) target).getClass();
            break;
         default:
            VideoActivity activity = (VideoActivity)target;
            android.support.v4.media.d_2 binding = activity.binding;
            // Without a binding the view is left unchanged; 8 is View.GONE.
            ComposeView composeView = binding != null ? (ComposeView)binding.e : null;

            if (composeView != null) {
               composeView.setVisibility(8);
            }
      }

   }

   @Override
   public  void onAnimationStart(Animator animation) {
      switch (this.kind) {
         default:
            super.onAnimationStart(animation);
            break;
         case 2:
            SelectionGroup group = (SelectionGroup)target;
            List<ChipItem> items = new ArrayList<>(group.chipItems);

            int size = items.size();

            for(int i = 0; i < size; ++i) {
               // At start each tint becomes one colour for the chip's state set, or the list's
               // default colour; onAnimationEnd applies the full list again.
               ChipStyle style = ((ChipItem)items.get(i)).style;
               ColorStateList colorStateList = style.tintList;
               if (colorStateList != null) {
                  TintUtil.setTint(group, colorStateList.getColorForState(style.stateSet, colorStateList.getDefaultColor()));
               }
            }

            break;
         case 6:
            // fail() does not return
            ErrorThrower.fail(target);
            throw null;
      }

   }
}
