package app.player;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.playback.ShareViewModel;
import app.ui.item.ItemCardView;
import app.ui.item.MediaItemView;

import com.google.firebase.messaging.j_2;

import callbacks.D0_2;
import callbacks.K_2;
import callbacks.Y0_2;

import java.util.ArrayList;

import org.zenvarix.R;
import org.zenvarix.model.Item;
import org.zenvarix.ui.activity.VideoActivity;

/**
 * action selects both the handler and the expected target type: 0 for MediaPlayerViewModel, 1 for
 * VideoActivity, any other value for MediaItemView. A mismatched target throws ClassCastException.
 */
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

               j_2.o(viewModel, "this$0");

               Integer index = null;

               // Menu order 0 means no track is chosen. Order n above 0 picks flat track index n -
               // 1.
               if (it.getOrder() > 0) {
                   index = it.getOrder() - 1;
               }

               selectedIndex = index;

               ArrayList tracks = viewModel.getVideoTracks();

               if (selectedIndex != null) {
                   int count = 0;

                   // The menu position counts the tracks of all groups in sequence
                   for(Y0_2 group : (ArrayList<Y0_2>) tracks) {
                       int trackCount = group.d;

                       for(int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
                           // count passes selectedIndex at most once, so at most one assignment
                           // happens. An index beyond the last track leaves scheduleGroup at its
                           // previous value.
                           if (selectedIndex == count) {
                               viewModel.scheduleGroup = new n5.w_2(group.e, trackIndex);
                           }

                           ++count;
                       }
                   }
               } else {
                   viewModel.scheduleGroup = null;
               }

               boolean disabled = selectedIndex == null;

               K_2 player = viewModel.player;

               j_2.j(player);

               n5.i_2 currentParameters = player.K();
               currentParameters.getClass();

               n5.h_2 parametersBuilder = new n5.h_2(currentParameters);
               // The flag for type 3 is true only when menu order was 0.
               parametersBuilder.f(3, disabled);
               parametersBuilder.c(3);
               n5.w_2 override = viewModel.scheduleGroup;
               if (override != null) {
                   // The override is stored under override.d and replaces any entry already under
                   // that key.
                   parametersBuilder.y.put(override.d, override);
               }

               K_2 targetPlayer = viewModel.player;
               j_2.j(targetPlayer);

               n5.i_2 parameters = new n5.i_2(parametersBuilder);
               targetPlayer.c0(parameters);

               // True only when a track was chosen and scheduleGroup is set.
               viewModel.hasScheduleLiveData.k(!disabled && viewModel.scheduleGroup != null);

               LicenseFetchCoroutine coroutine = new LicenseFetchCoroutine(disabled, viewModel, null);
               com.facebook.imagepipeline.producers.n_2.z(viewModel.contentRepository, null, 0, coroutine, 3);
               return true;
            }
            case 1: {
               VideoActivity activity = (VideoActivity) target;
               int ZERO_VALUE = VideoActivity.ZERO_VALUE;

               j_2.o(activity, "this$0");

               if (it.getItemId() == R.id.menu_item_share) {
                   ShareViewModel shareViewModel = activity.shareManager;

                   if (shareViewModel != null) {
                       shareViewModel.shareItem((Item) activity.getPlayerController().itemLiveData.d(), activity);
                   } else {
                       j_2.w0("shareManager");
                       throw null;
                   }
               } else if (!(it.getItemId() == R.id.menu_item_speed) || activity.isPlaybackRequested) {
                   int matchIndex = it.getGroupId();

                   if (!(matchIndex == R.id.menu_group_speeds) || activity.isPlaybackRequested) {
                       return false;
                   }

                   // A non-numeric title throws NumberFormatException here, because this parse is
                   // not guarded. Titles must be plain numbers such as "1.5".
                   float speed = Float.parseFloat(String.valueOf(it.getTitle()));
                   D0_2 params = new D0_2(speed);
                   K_2 player = activity.getPlayerController().player;

                   if (player != null) {
                       player.Z(params);
                   }

                   it.setChecked(true);
               } else {
                   // Opening the speed entry reapplies the current speed. The speed is 1.0 when
                   // there is no player or no parameters.
                   K_2 player = activity.getPlayerController().player;
                   float speed = 1.0F;

                   D0_2 parameters;
                   if (player != null && (parameters = player.H()) != null) {
                       speed = parameters.d;
                   }

                   D0_2 params = new D0_2(speed);

                   K_2 targetPlayer = activity.getPlayerController().player;
                   if (targetPlayer != null) {
                       targetPlayer.Z(params);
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
                              I8.d_2 floatPattern = I8.e_2.a;

                              floatPattern.getClass();

                              // Titles that fail floatPattern count as no value without being
                              // parsed. The loop does not stop at a match, so the last matching
                              // item wins.
                              if (floatPattern.d.matcher(title).matches()) {
                                  value = Float.parseFloat(title);
                              } else {
                                  value = null;
                              }
                          } catch (NumberFormatException e) {
                              value = null;
                          }

                          if (value != null && value == speed) {
                              match = itemIndex;
                          }
                       }

                       checkedIndex = match;
                   }

                   // When no title equals the speed, no item is checked.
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
               return true;
            }
            default: {
               ItemCardView view = (MediaItemView) target;
               int DEFAULT_INDEX = MediaItemView.DEFAULT_INDEX;

               j_2.o(view, "this$0");

               // Sets the speed and checks the item, yet returns false on both paths. A
               // non-numeric title throws NumberFormatException.
               if (it.getGroupId() == R.id.menu_group_speeds) {
                   float parsedSpeed = Float.parseFloat(String.valueOf(it.getTitle()));
                   D0_2 params = new D0_2(parsedSpeed);
                   K_2 player = view.getPlayer().player;

                   if (player != null) {
                       player.Z(params);
                   }

                   String msg = "Setting playback speed to " + parsedSpeed;
                   System.out.println(msg);

                   it.setChecked(true);
                   return false;
               }
               return false;
            }
        }
    }
}
