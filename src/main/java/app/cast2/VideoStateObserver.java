/*
 * Reacts to VideoActivity state changes by kind: each instance handles one kind and is invoked
 * with that kind's value. Item, media, error, playback and up-next changes update views inside the
 * player view. They can also end playback, move to the next item or leave the player. Kinds 0 and
 * 4 pass through onPlayingChanged, which switches on kind again to either finish the task or flip
 * control visibility and store isPlaybackRequested. The activity flags isCardHidden and
 * isErrorShown carry state across calls to gate the up-next card and error handling.
 */
package app.cast2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.android.exoplayer2.Player;
import kotlin.jvm.functions.Function1;
import app.installation.ItemTextKt;
import app.player.PlaybackState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import org.zenvarix.databinding.ActivityVideoBinding;
import org.zenvarix.ui.activity.VideoActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer for VideoActivity live data changes
 */
public final class VideoStateObserver extends Lambda<Unit> implements Function1<Object, Unit> {
   /**
    * Activity whose fields, view model and player controller every kind reads or writes.
    */
   public final VideoActivity activity;
   public final int kind; // 0=finish request, 1=item, 2=media, 3=api error, 4=controls state, 5=playback state, 6=up-next countdown, 7=up-next items

   public VideoStateObserver(VideoActivity activity, int kind) {
      super(1);
      this.activity = activity;
      this.kind = kind;
   }

   /**
    * Dispatches on kind and always returns Unit.INSTANCE, including the early
    * return for a 401. param must match the kind: Boolean for 0 and 4, then Item, Media,
    * ApiResult, PlaybackState, Integer and List.
    */
   @Override
   public Unit invoke(Object param) {
      Unit coroutineState = Unit.INSTANCE;
      VideoActivity activity = this.activity;
      switch (this.kind) {
         case 0: // onFinishRequested
            this.onPlayingChanged((Boolean)param);
            break;
         case 1: { // onItemChanged
            Item item = (Item)param;

            // A different item, by equals, un-hides the up-next card; resending the same item
            // leaves isCardHidden as it was.
            if (!Intrinsics.areEqual(this.activity.currentItem, item)) {
               activity.isCardHidden = false;
            }

            // The item is stored even when null, after the comparison above.
            activity.currentItem = item;
            ActivityVideoBinding binding = activity.binding;
            // Without a binding only the state is kept. Each text view is looked up by id and
            // skipped when absent, and a null item clears both texts.
            if (binding != null) {
               TextView view = (TextView)binding.playerView.findViewById(2131362658);
               if (view != null) {
                  String title = item != null ? item.getTitle() : null;
                  view.setText(title);
               }

               binding = activity.binding;
               Intrinsics.checkNotNull(binding);
               view = (TextView)binding.playerView.findViewById(2131362670);
               if (view != null) {
                  String label;
                  if (item != null) {
                     label = ItemTextKt.getLabel(item);
                  } else {
                     label = null;
                  }

                  view.setText(label);
               }
            }
            break;
         }
         case 2: { // onMediaChanged
            Media media = (Media)param;
            boolean playerActive = false;
            // Skipped unless binding, media and a current item are all present. playerActive uses
            // the same isPlaying() test as the transition listener.
            if (activity.binding != null && media != null && activity.getPlayerController().getItemLiveData().getValue() != null) {
               Object value = activity.getPlayerController().getItemLiveData().getValue();
               Intrinsics.checkNotNull(value);
               Item item = (Item)value;
               ActivityVideoBinding binding = activity.binding;
               if (binding != null) {
                  StyledPlayerView playerView = binding.playerView;
                  if (playerView != null) {
                     Player player = playerView.getPlayer();
                     if (player != null && player.isPlaying()) {
                        playerActive = true;
                     }
                  }
               }

               activity.updateStartingSoonComposeView(item, media, playerActive);
            }
            break;
         }
         case 3: { // onError
            ApiResult result = (ApiResult)param;
            if (activity.binding != null) {
               String message;
               if (result != null) {
                  message = result.getMessage();
               } else {
                  message = null;
               }

               // An error is acted on only while isErrorShown is false and only when it carries a
               // non-empty message, so it is handled once per activity.
               if (message != null && message.length() != 0 && !activity.isErrorShown) {
                  activity.isErrorShown = true;
                  if (result != null) {
                     Integer code = result.getCode();
                     // A 401 code exits the player with no item and the sign-in-required reason,
                     // and skips the toast.
                     if (code != null && code.intValue() == 401) {
                        VideoActivity.exitPlayerAndOpenPageForItem(activity, null, true, "sign-in-required");
                        return coroutineState;
                     }
                  }

                  // Otherwise the message is shown as a long toast. An airing item then goes back,
                  // and any other item, or none, exits to the item's page.
                  Toast.makeText(activity, result != null ? result.getMessage() : null, 1).show();
                  Item item = (Item)activity.getPlayerController().getItemLiveData().getValue();
                  if (item != null && item.isAiring()) {
                     activity.onBackPressed();
                  } else {
                     VideoActivity.exitPlayerAndOpenPageForItem(activity, (Item)activity.getPlayerController().getItemLiveData().getValue(), true, null);
                  }
               }
            }
            break;
         }
         case 4: // onControlsStateChanged
            this.onPlayingChanged((Boolean)param);
            break;
         case 5: { // onPlaybackStateChanged
            PlaybackState state = (PlaybackState) param;
            // A null live flag counts as not live. Playback moves on only when the stream is not
            // live, the item is absent or not airing, and the state is ENDED.
            if (!Intrinsics.areEqual(this.activity.getPlayerController().isLiveData().getValue(), true)) {
                Item currentItem = (Item) activity.getPlayerController().getItemLiveData().getValue();
                if ((currentItem == null || !currentItem.isAiring()) && state == PlaybackState.ENDED) {
                    this.activity.playNextItem();
                }
            }
            break;
         }
         case 6: { // onUpNextCountdown
            // The values are logged on every call, before the gating below.
            Integer secondsRemaining = (Integer)param;
            boolean cardHidden = this.activity.isCardHidden;
            List upNextItems = (List)this.activity.getViewModel().playlistItems.getValue();
            Integer upNextCount = null;
            if (upNextItems != null)
            {
               upNextCount = upNextItems.size();
            }

            Object isLiveStream = this.activity.getPlayerController().isLiveData().getValue();
            Item currentItem = (Item) this.activity.getPlayerController().getItemLiveData().getValue();
            Boolean isAiring = null;
            if (currentItem != null)
            {
               isAiring = currentItem.isAiring();
            }

            String debugMessage = "[PLAY_NEXT_TEST] VideoActivity.secondsRemainingBeforeAutoNext: " +
                    secondsRemaining + ", isCancelled: " + cardHidden +
                    ", upNextItems.count: " + upNextCount +
                    ", isLiveStream: " + isLiveStream +
                    ", isAiring: " + isAiring;

            System.out.println(debugMessage);

            // The card is driven only when there is a binding, the stream is not flagged live, the
            // item is absent or not airing, the card is not hidden and the playlist is non-empty.
            if (this.activity.binding != null && !Intrinsics.areEqual(this.activity.getPlayerController().isLiveData().getValue(), true))
            {
               Item playingItem = (Item) this.activity.getPlayerController().getItemLiveData().getValue();
               if ((playingItem == null || !playingItem.isAiring()) && !this.activity.isCardHidden)
               {
                  Collection pendingItems = (Collection)this.activity.getViewModel().playlistItems.getValue();
                  if (pendingItems != null && !pendingItems.isEmpty())
                  {
                     ActivityVideoBinding binding = this.activity.binding;
                     Intrinsics.checkNotNull(binding);
                     CardView upNextCardView = binding.cardView;
                     Intrinsics.checkNotNullExpressionValue(upNextCardView, "upNextCardView");
                     // A null count throws here. Example: 3 shows the card at full alpha with text
                     // 3; -1 hides it with alpha 0; 0 shows the card with text 0 and starts the
                     // next item.
                     Intrinsics.checkNotNull(secondsRemaining);
                     upNextCardView.setVisibility(secondsRemaining >= 0 ? View.VISIBLE : View.GONE);

                     binding = this.activity.binding;
                     Intrinsics.checkNotNull(binding);
                     (binding.cardView).setAlpha(secondsRemaining >= 0 ? 1.0f : 0.0f);
                     binding = this.activity.binding;
                     Intrinsics.checkNotNull(binding);
                     (binding.textView).setText(String.valueOf(secondsRemaining));

                     if (secondsRemaining == 0)
                     {
                        this.activity.playNextItem();
                     }
                  }
               }
            }
            break;
         }
         default: { // case 7: onUpNextItemsChanged
            List newItems = (List) param;
            // Without a binding the update is dropped.
            if (this.activity.binding != null) {
               // Holds the up-next list shared with the recycler view callback
               ObjectRef upNextRef = new ObjectRef();
               upNextRef.element = newItems;
               // For a live stream, airing items are removed from the list; a null list throws
               // here in that case.
               if (Intrinsics.areEqual(this.activity.getPlayerController().isLiveData().getValue(), true)) {
                  Intrinsics.checkNotNull(newItems);
                  ArrayList notAiringItems = new ArrayList<>();
                  for (Object element : (Iterable) newItems) {
                     if (!((Item) element).isAiring()) {
                        notAiringItems.add(element);
                     }
                  }

                  upNextRef.element = notAiringItems;
               }

               Object upNextItems = upNextRef.element;
               // From here the list must be non-null; on the non-live path a null param fails this
               // check.
               Intrinsics.checkNotNullExpressionValue(upNextItems, "element");
               String logMessage = "[PlayNext] VideoActivity.upNextItems: " + ((Collection)upNextItems).size();
               System.out.println((Object)logMessage);
               ActivityVideoBinding binding = this.activity.binding;
               Intrinsics.checkNotNull(binding);
               ViewGroup upNextContainer = (ViewGroup)binding.playerView.findViewById(2131362720);
               if (upNextContainer != null) {
                  upNextItems = upNextRef.element;
                  Intrinsics.checkNotNullExpressionValue(upNextItems, "element");
                  // The container is shown only when at least one item remains, and is GONE
                  // otherwise.
                  upNextContainer.setVisibility(!((Collection)upNextItems).isEmpty() ? 0 : 8);
               }

               List filteredItems = (List)upNextRef.element;
               if (filteredItems != null) {
                  // Only the first remaining item goes on screen. Its label and title are joined
                  // by a colon, or the title stands alone when the label is null or empty.
                  Item item = (Item)CollectionsKt.firstOrNull(filteredItems);
                  if (item != null) {
                     String label = ItemTextKt.getLabel(item);
                     if (label != null && label.length() != 0) {
                        binding = this.activity.binding;
                        Intrinsics.checkNotNull(binding);
                        TextView it = (TextView)binding.playerView.findViewById(2131362721);
                        if (it != null) {
                           it.setText(ItemTextKt.getLabel(item) + ": " + item.getTitle());
                        }
                     } else {
                        binding = this.activity.binding;
                        Intrinsics.checkNotNull(binding);
                        TextView it = (TextView)binding.playerView.findViewById(2131362721);
                        if (it != null) {
                           it.setText(item.getTitle());
                        }
                     }
                  }
               }

               // The recycler is cleared before new models are supplied through withModels.
               EpoxyRecyclerView item2 = this.activity.playlistRecyclerView;
               if (item2 != null) {
                  item2.clear();
               }

               item2 = this.activity.playlistRecyclerView;
               if (item2 != null) {
                  item2.withModels(new UpNextModelsBuilder(upNextRef, this.activity));
               }
            }
            break;
         }
      }

      return coroutineState;
   }

   /**
    * Handles kinds 0 and 4. visible must be non-null: the checks throw on null, and the play and
    * settings lines unbox it.
    */
   public final void onPlayingChanged(Boolean visible) {
      VideoActivity activity = this.activity;

      switch (this.kind) {
         case 0: // finish request
            Intrinsics.checkNotNull(visible);
            // True finishes and removes the task; false does nothing.
            if (visible) {
               activity.finishAndRemoveTask();
            }
            break;

         default: { // controls state
            // True shows the title and pause views and hides the play and settings views, and sets
            // the time bar, timer and duration INVISIBLE so they keep their layout space. False
            // inverts each view.
            if (activity.binding != null) {
               View titleView = activity.binding.playerView.findViewById(2131362653);
               if (titleView != null) {
                  Intrinsics.checkNotNull(visible);
                  titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
               }

               View play = activity.binding.playerView.findViewById(2131362144);
               if (play != null) {
                  play.setVisibility(!visible ? View.VISIBLE : View.GONE);
               }

               View settingsView = activity.binding.playerView.findViewById(2131362123);
               if (settingsView != null) {
                  settingsView.setVisibility(!visible ? View.VISIBLE : View.GONE);
               }

               View timeBar = (DefaultTimeBar) activity.binding.playerView.findViewById(2131362140);
               if (timeBar != null) {
                  Intrinsics.checkNotNull(visible);
                  timeBar.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
               }

               View timer = activity.binding.playerView.findViewById(2131362138);
               if (timer != null) {
                  Intrinsics.checkNotNull(visible);
                  timer.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
               }

               View duration = activity.binding.playerView.findViewById(2131362118);
               if (duration != null) {
                  Intrinsics.checkNotNull(visible);
                  duration.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
               }

               View pause = activity.binding.playerView.findViewById(2131362664);
               if (pause != null) {
                  pause.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);
               }

               Intrinsics.checkNotNull(visible);
               // Read by VideoClickListener's settings action to pick its menu; written only when
               // a binding exists.
               activity.isPlaybackRequested = visible;
            }
            break;
         }
      }

   }

}
