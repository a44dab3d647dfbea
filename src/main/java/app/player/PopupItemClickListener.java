/*
 * Handles clicks in three kinds of popup menu, chosen by the action passed in with the target.
 * Action 0 picks a text track for a player view model, action 1 handles the share and
 * playback-speed items in the video activity, and any other value sets the speed from a media item
 * view. For action 0, the clicked item's order is mapped to a text track and stored as the view
 * model's selection override. The track selector parameters are then rebuilt from it and a
 * follow-up coroutine is launched. The target must have the type its action expects, or the cast
 * throws ClassCastException.
 */
package app.player;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.playback.ShareViewModel;
import app.ui.item.ItemCardView;
import app.ui.item.MediaItemView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;

import org.zenvarix.R;
import org.zenvarix.model.Item;
import org.zenvarix.ui.activity.VideoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int action;
    public final Object target;

    public PopupItemClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        int action = this.action;
        Object target = this.target;

        switch (action) {
            case 0: {
               MediaPlayerViewModel viewModel = (MediaPlayerViewModel) target;
               Integer selectedIndex = null;

               Intrinsics.checkNotNullParameter(viewModel, "this$0");

               Integer index = null;

               // Order 0 means no track; an order n above 0 selects the flat track index n - 1.
               if (it.getOrder() > 0) {
                   index = it.getOrder() - 1;
               }

               selectedIndex = index;

               ArrayList tracks = viewModel.getTextTracks();
               // The text renderer and its track groups, which the overrides index into.
               DefaultTrackSelector trackSelector = viewModel.getPlayerBuilder();
               Intrinsics.checkNotNull(trackSelector);
               MappingTrackSelector.MappedTrackInfo mapped = trackSelector.getCurrentMappedTrackInfo();
               int textRenderer = -1;
               // The loop does not stop at the first match, so the last text renderer wins. With
               // no mapped info or no text renderer, the index stays -1 and an empty group array
               // is used.
               for (int r = 0; mapped != null && r < mapped.getRendererCount(); r++) {
                   if (mapped.getRendererType(r) == C.TRACK_TYPE_TEXT) textRenderer = r;
               }
               TrackGroupArray textGroups = textRenderer >= 0 ? mapped.getTrackGroups(textRenderer) : TrackGroupArray.EMPTY;

               if (selectedIndex != null) {
                   int count = 0;

                   // The menu position counts the tracks of all groups in sequence
                   for(TrackGroup group : (ArrayList<TrackGroup>) tracks) {
                       int trackCount = group.length;

                       for(int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
                           // Example: groups of 2 and 3 tracks with order 4 give selectedIndex 3.
                           // The count reaches 3 at the second track of the second group, so the
                           // override is (that group's index in textGroups, 1). An index past the
                           // last track sets nothing, and the previous override stays.
                           if (selectedIndex == count) {
                               viewModel.setScheduleGroup(new DefaultTrackSelector.SelectionOverride(textGroups.indexOf(group), trackIndex));
                           }

                           ++count;
                       }
                   }
               } else {
                   // Order 0 clears any stored override.
                   viewModel.setScheduleGroup(null);
               }

               boolean disabled = selectedIndex == null;

               SimpleExoPlayer player = viewModel.getPlayer();

               Intrinsics.checkNotNull(player);

               // Building on the current parameters keeps the settings for other renderers; only
               // the text renderer's disabled flag and overrides change.
               DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters();
               // The text renderer is disabled only when menu order was 0.
               if (textRenderer >= 0) {
                   parametersBuilder.setRendererDisabled(textRenderer, disabled);
                   parametersBuilder.clearSelectionOverrides(textRenderer);
                   DefaultTrackSelector.SelectionOverride override = viewModel.getScheduleGroup();
                   if (override != null) {
                       // The override replaces any one already set for the text groups.
                       parametersBuilder.setSelectionOverride(textRenderer, textGroups, override);
                   }
               }

               trackSelector.setParameters(parametersBuilder);

               // True only when a track was chosen and an override is stored; the stored override
               // may be one kept from an earlier click when the index matched no track.
               viewModel.getHasScheduleLiveData().setValue(!disabled && viewModel.getScheduleGroup() != null);

               LicenseFetchCoroutine coroutine = new LicenseFetchCoroutine(disabled, viewModel);
               // The coroutine runs in the scope from getContentRepository with default start, so
               // this click returns true without waiting for it.
               BuildersKt.launch(viewModel.getContentRepository(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> coroutine.fetch(continuation));
               return true;
            }
            case 1: {
               VideoActivity activity = (VideoActivity) target;
               Intrinsics.checkNotNullParameter(activity, "this$0");

               // Share sends the item currently held in the player controller's live data; an
               // unset share holder throws instead.
               if (it.getItemId() == R.id.menu_item_share) {
                   ShareViewModel shareViewModel = activity.appSettingsHolder;

                   if (shareViewModel != null) {
                       shareViewModel.shareItem((Item) activity.getPlayerController().getItemLiveData().getValue(), activity);
                   } else {
                       Intrinsics.throwUninitializedPropertyAccessException("shareManager");
                       throw null;
                   }
               } else if (!(it.getItemId() == R.id.menu_item_speed) || activity.isPlaybackRequested) {
                   int matchIndex = it.getGroupId();

                   if (!(matchIndex == R.id.menu_group_speeds) || activity.isPlaybackRequested) {
                       return false;
                   }

                   // The title must be a number such as 1.5, or parseFloat throws
                   // NumberFormatException, which is not caught here.
                   float speed = Float.parseFloat(String.valueOf(it.getTitle()));
                   PlaybackParameters params = new PlaybackParameters(speed);
                   SimpleExoPlayer player = activity.getPlayerController().getPlayer();

                   if (player != null) {
                       player.setPlaybackParameters(params);
                   }

                   it.setChecked(true);
               } else {
                   // The speed item itself reapplies the current speed, or 1.0 when there is no
                   // player, and then checks the submenu entry that shows that speed.
                   SimpleExoPlayer player = activity.getPlayerController().getPlayer();
                   float speed = 1.0F;

                   PlaybackParameters parameters;
                   if (player != null && (parameters = player.getPlaybackParameters()) != null) {
                       speed = parameters.speed;
                   }

                   PlaybackParameters params = new PlaybackParameters(speed);

                   SimpleExoPlayer targetPlayer = activity.getPlayerController().getPlayer();
                   if (targetPlayer != null) {
                       targetPlayer.setPlaybackParameters(params);
                   }

                   Menu subMenu = it.getSubMenu();

                   // Find the submenu entry whose title equals the current speed
                   Integer checkedIndex = null;
                   if (subMenu != null) {
                       int size = subMenu.size();

                       Integer match = null;

                       for(int itemIndex = 0; itemIndex < size; ++itemIndex) {
                          String title = String.valueOf(subMenu.getItem(itemIndex).getTitle());

                          Float value;
                          try {
                              // Titles that are no float count as no value. The loop does not stop
                              // at a match, so the last matching item wins.
                              value = StringsKt.toFloatOrNull(title);
                          } catch (NumberFormatException e) {
                              value = null;
                          }

                          // Titles are compared as exact floats: with speed 1.0, the titles "1"
                          // and "1.0" both match.
                          if (value != null && value == speed) {
                              match = itemIndex;
                          }
                       }

                       checkedIndex = match;
                   }

                   if (checkedIndex != null) {
                       int position = checkedIndex;

                       MenuItem menuItem = null;
                       Menu currentSubMenu = it.getSubMenu();
                       if (currentSubMenu != null) {
                           menuItem = currentSubMenu.getItem(position);
                       }

                       if (menuItem != null) {
                           menuItem.setChecked(true);
                       }
                   }
               }
               // Both the share path and the speed-item path report the click as handled.
               return true;
            }
            default: {
               // Any action other than 0 or 1 lands here, so the target must be a MediaItemView.
               ItemCardView view = (MediaItemView) target;
               int DEFAULT_INDEX = MediaItemView.DEFAULT_INDEX;

               Intrinsics.checkNotNullParameter(view, "this$0");

               if (it.getGroupId() == R.id.menu_group_speeds) {
                   float parsedSpeed = Float.parseFloat(String.valueOf(it.getTitle()));
                   PlaybackParameters params = new PlaybackParameters(parsedSpeed);
                   SimpleExoPlayer player = view.getMediaPlayerViewModel().getPlayer();

                   if (player != null) {
                       player.setPlaybackParameters(params);
                   }

                   String msg = "Setting playback speed to " + parsedSpeed;
                   System.out.println(msg);

                   it.setChecked(true);
                   // The speed is set and the item checked, yet false is returned, so the click
                   // counts as not handled.
                   return false;
               }
               return false;
            }
        }
    }
}
