/*
 * Routes clicks on the video screen's controls to VideoActivity or its player controller, chosen
 * by the action code given at construction. Codes 0, 1, 3 and 5 each forward to one activity
 * method, and any other code outside 0 to 5 fades out the up-next card. Codes 2 and 4 build popup
 * menus. Code 2 reads isPlaybackRequested, which the controls-state observer sets, to pick the
 * menu to inflate. Code 4 rebuilds the text track menu from the controller's track groups and
 * override, and stores the popup in the controller so the next click can dismiss it.
 */
package app.cast2;

import android.content.res.Resources;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import app.player.MediaPlayerViewModel;
import app.player.PlayerDoneLogger;
import app.player.PopupDismissListener;
import app.player.PopupItemClickListener;
import app.player.TrackNameFormatter;

import java.util.ArrayList;
import java.util.Iterator;

import org.zenvarix.ui.activity.VideoActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for VideoActivity buttons and controls
 */
public final class VideoClickListener implements View.OnClickListener {
   public final VideoActivity activity;
   /**
    * Fixed action code; values outside 0 to 5 fall to the default case.
    */
   public final int action;

   public VideoClickListener(VideoActivity activity, int action) {
      this.activity = activity;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
         case 0: { // closeVideo
            VideoActivity activity = this.activity;
            // checkNotNullParameter throws if the activity field is null, before any action runs.
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.onBackPressed();
            break;
         }
         case 1: { // picture-in-picture
            VideoActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.enterPictureInPicture();
            break;
         }
         case 2: { // showSettings
            VideoActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            org.zenvarix.databinding.ActivityVideoBinding binding = activity.binding;
            // button stays null when the binding or the player view is absent; the popup is then
            // anchored to null.
            Button button = null;
            int menuResId;
            if (binding != null) {
               StyledPlayerView styledPlayerView = binding.playerView;
               if (styledPlayerView != null) {
                  button = (Button) styledPlayerView.findViewById(2131361952);
               }
            }

            // Every click creates a new PopupMenu and stores it in activity.overflowMenu,
            // replacing the previous reference.
            MenuInflater inflater = (activity.overflowMenu = new PopupMenu(activity, button)).getMenuInflater();
            // isPlaybackRequested, set by the controls-state observer, chooses between two menu
            // resources.
            if (activity.isPlaybackRequested) {
               menuResId = 2131689474;
            } else {
               menuResId = 2131689478;
            }

            PopupMenu overflowMenu = activity.overflowMenu;
            Intrinsics.checkNotNull(overflowMenu);
            inflater.inflate(menuResId, overflowMenu.getMenu());
            overflowMenu = activity.overflowMenu;
            Intrinsics.checkNotNull(overflowMenu);
            // Item clicks go to PopupItemClickListener with the activity and code 1; the menu is
            // shown only after inflation and listener setup.
            overflowMenu.setOnMenuItemClickListener(new PopupItemClickListener(
                    activity, 1));
            overflowMenu = activity.overflowMenu;
            Intrinsics.checkNotNull(overflowMenu);
            overflowMenu.show();
            break;
         }
         case 3: { // toggleResize
            VideoActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.toggleFullscreenLayout();
            break;
         }
         case 4: { // track selection menu
            VideoActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            org.zenvarix.databinding.ActivityVideoBinding binding = activity.binding;
            // Nothing happens unless the binding, the player view, the anchor view and a player
            // all exist.
            if (binding != null) {
               StyledPlayerView playerView = binding.playerView;
               if (playerView != null) {
                  View anchorView = playerView.findViewById(2131362150);
                  if (anchorView != null) {
                     MediaPlayerViewModel playerController = activity.getPlayerController();
                     // This logger value is handed to the dismiss listener set at the end.
                     PlayerDoneLogger doneLogger = PlayerDoneLogger.VAP_SETUP;
                     if (playerController.getPlayer() != null) {
                        PopupMenu popup = playerController.getPopupMenu();
                        boolean isAudioAuto;
                        // A popup left open by an earlier click is dismissed and cleared before a
                        // new one is built, so at most one track menu is open.
                        if (popup != null) {
                           if (popup != null) {
                              popup.dismiss();
                           }

                           playerController.setPopupMenu(null);
                        }

                        // Groups whose tracks fill the menu, one entry per track, in this list's
                        // order.
                        ArrayList tracks = playerController.getTextTracks();
                        // The text renderer's groups, which the override's groupIndex indexes into.
                        MappingTrackSelector.MappedTrackInfo mapped = playerController.getPlayerBuilder() != null ? playerController.getPlayerBuilder().getCurrentMappedTrackInfo() : null;
                        TrackGroupArray textGroups = TrackGroupArray.EMPTY;
                        // If several renderers are text renderers, the last one's groups are kept.
                        // With no mapped info, textGroups stays empty, indexOf finds no group, and
                        // no track is marked selected.
                        for (int r = 0; mapped != null && r < mapped.getRendererCount(); r++) {
                           if (mapped.getRendererType(r) == C.TRACK_TYPE_TEXT) textGroups = mapped.getTrackGroups(r);
                        }
                        // isAudioAuto starts true when there is no override. With an override it
                        // starts false, and check marks are written only until a selected track is
                        // found.
                        if (playerController.getScheduleGroup() == null) {
                           isAudioAuto = true;
                        } else {
                           isAudioAuto = false;
                        }

                        popup = new PopupMenu(activity, anchorView);
                        // The popup is stored in the controller before inflation, and every later
                        // step reads it back from there.
                        playerController.setPopupMenu(popup);
                        MenuInflater inflater = popup.getMenuInflater();
                        popup = playerController.getPopupMenu();
                        Intrinsics.checkNotNull(popup);
                        inflater.inflate(2131689477, popup.getMenu());
                        popup = playerController.getPopupMenu();
                        Intrinsics.checkNotNull(popup);
                        // Resolve string reference
                        MenuItem autoItem = popup.getMenu().getItem(0);
                        autoItem.setTitle(activity.getResources().getText(2132017666));
                        popup = playerController.getPopupMenu();
                        Intrinsics.checkNotNull(popup);
                        // Item 0 is the automatic entry: it is always made visible and is checked
                        // exactly when there is no override.
                        popup.getMenu().getItem(0).setVisible(true);
                        popup = playerController.getPopupMenu();
                        Intrinsics.checkNotNull(popup);
                        popup.getMenu().getItem(0).setChecked(playerController.getScheduleGroup() == null);
                        // Track entries start at menu index 1, right after the automatic entry.
                        int menuItemIndex = 1;
                        Iterator trackIterator = tracks.iterator();

                        while (trackIterator.hasNext()) {
                           TrackGroup trackGroup = (TrackGroup) trackIterator.next();
                           int length = trackGroup.length;

                           // Each track takes the next menu slot. The index advances even when no
                           // slot exists, so tracks past the inflated item count get no entry.
                           for (int elementX = 0; elementX < length; ++elementX) {
                              Resources res = activity.getResources();
                              Intrinsics.checkNotNullExpressionValue(res, "getResources(...)");
                              TrackNameFormatter formatter = new TrackNameFormatter(res);
                              Format videoTrackFormat = trackGroup.getFormat(elementX);
                              Intrinsics.checkNotNullExpressionValue(videoTrackFormat, "getTrackFormat(...)");
                              String trackName = formatter.getTrackName(videoTrackFormat);
                              DefaultTrackSelector.SelectionOverride scheduleGroup = playerController.getScheduleGroup();
                              Integer selectedGroupId;
                              // selectedGroupId stays null when there is no override.
                              if (scheduleGroup != null) {
                                 selectedGroupId = scheduleGroup.groupIndex;
                              } else {
                                 selectedGroupId = null;
                              }

                              DefaultTrackSelector.SelectionOverride selection;
                              boolean isSelectedTrack;
                              // A track is selected when its group's position among the text
                              // renderer's groups equals the override's groupIndex and the
                              // override contains the track's index. Example: with groupIndex 1
                              // and tracks {0}, only the first track of the second text group is
                              // selected.
                              if (Intrinsics.areEqual(selectedGroupId, textGroups.indexOf(trackGroup))
                                      && (selection = playerController.getScheduleGroup()) != null
                                      && selection.containsTrack(elementX)) {
                                 isSelectedTrack = true;
                              } else {
                                 isSelectedTrack = false;
                              }

                              PopupMenu trackMenu = playerController.getPopupMenu();
                              Intrinsics.checkNotNull(trackMenu);
                              // Only items already present in the inflated menu are filled; the
                              // menu is never grown.
                              if (menuItemIndex < trackMenu.getMenu().size()) {
                                 trackMenu = playerController.getPopupMenu();
                                 Intrinsics.checkNotNull(trackMenu);
                                 trackMenu.getMenu().getItem(menuItemIndex)
                                         .setTitle(trackName);
                                 trackMenu = playerController.getPopupMenu();
                                 Intrinsics.checkNotNull(trackMenu);
                                 trackMenu.getMenu().getItem(menuItemIndex)
                                         .setVisible(true);
                                 // Check marks change only while an override exists and no
                                 // selected track has been met yet. Example: the overridden group
                                 // has two tracks and track 0 is selected. Item 1 is checked,
                                 // isAudioAuto becomes true, and item 2 keeps its inflated check
                                 // state.
                                 if (playerController.getScheduleGroup() != null && !isAudioAuto) {
                                    trackMenu = playerController.getPopupMenu();
                                    Intrinsics.checkNotNull(trackMenu);
                                    trackMenu.getMenu().getItem(menuItemIndex)
                                            .setChecked(isSelectedTrack);
                                    isAudioAuto = isSelectedTrack;
                                 }
                              }

                              ++menuItemIndex;
                           }
                        }

                        popup = playerController.getPopupMenu();
                        if (popup != null) {
                           popup.setOnDismissListener(new PopupDismissListener(doneLogger));
                        }

                        popup = playerController.getPopupMenu();
                        Intrinsics.checkNotNull(popup);
                        // Item clicks go to PopupItemClickListener with the controller and code 0;
                        // the popup is shown last.
                        popup.setOnMenuItemClickListener(new PopupItemClickListener(
                                playerController, 0));
                        popup = playerController.getPopupMenu();
                        Intrinsics.checkNotNull(popup);
                        popup.show();
                     }
                  }
               }
            }
            break;
         }
         case 5: { // playNextItem
            VideoActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.playNextItem();
            break;
         }
         // Covers every code other than 0 to 5.
         default: { // hideUpNextCard
            VideoActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.fadeOutCard();
            break;
         }
      }
   }
}
