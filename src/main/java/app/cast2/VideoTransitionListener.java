/*
 * Hides the video screen's container when a layout transition ends, unless the activity is
 * fullscreen. It then refreshes the starting-soon view from the current item, the media and
 * whether the player is playing. The other four transition callbacks do nothing.
 */
package app.cast2;

import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.google.android.exoplayer2.Player;

import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import org.zenvarix.ui.activity.VideoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class VideoTransitionListener implements Transition.TransitionListener {
   public final VideoActivity activity;
   public final ViewGroup container;

   public VideoTransitionListener(VideoActivity activity, ViewGroup container) {
      this.activity = activity;
      this.container = container;
   }

   @Override
   public final void onTransitionCancel(Transition transition) {
   }

   @Override
   public final void onTransitionEnd(Transition transition) {
      VideoActivity activity = this.activity;
      // In fullscreen the container stays visible; otherwise it becomes GONE once the transition
      // completes.
      if (!activity.isFullscreen) {
         this.container.setVisibility(View.GONE);
      }

      // The refresh runs only when the item and the media live data both hold values.
      if (activity.getPlayerController().getItemLiveData().getValue() != null && activity.getPlayerController().getMediaLiveData().getValue() != null) {
         Object value = activity.getPlayerController().getItemLiveData().getValue();
         Intrinsics.checkNotNull(value);
         Item item = (Item) value;
         value = activity.getPlayerController().getMediaLiveData().getValue();
         Intrinsics.checkNotNull(value);
         Media media = (Media) value;
         boolean playerInitialized;
         // playerInitialized stays false unless binding, player view and its PlaybackControl exist
         // and isPlaying() returns true. This is the same test as kind 2 in VideoStateObserver.
         playerInitialized = false;
         if (activity.binding != null) {
            StyledPlayerView playerView = activity.binding.playerView;
            if (playerView != null) {
               Player player = playerView.getPlayer();
               if (player != null && player.isPlaying()) {
                  playerInitialized = true;
               }
            }
         }

         activity.updateStartingSoonComposeView(item, media, playerInitialized);
      }
   }

   @Override
   public final void onTransitionPause(Transition transition) {
   }

   @Override
   public final void onTransitionResume(Transition transition) {
   }

   @Override
   public final void onTransitionStart(Transition transition) {
   }
}
