/*
 * Kotlin function object whose kind chooses what to do with a value. Kind 0 takes the item now
 * playing and publishes the entries that follow it in the player's active group as a PlayNextList
 * on binder.playerState. When no entries remain it pushes a PlayNextInput to binder.events. Any
 * other kind takes a ResultWrapper holding a ContentItemsResponse, converts the response's items
 * and publishes them as an "Up Next" list. Both paths return Unit and only act through the
 * binder's subjects.
 */
package app.playback;

import app.api.mapping.ResultWrapper;
import app.player.MediaPlayerViewModel;
import app.player.PlayType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.zenvarix.model.Content;
import org.zenvarix.model.ContentItem;
import org.zenvarix.model.ContentItemsResponse;
import org.zenvarix.model.Item;
import org.zenvarix.model.List;

public final class PlayNextMapper extends Lambda<Unit> implements Function1<Object, Unit> {
   public final int kind;
   public final PlaybackViewBinder binder;

   public PlayNextMapper(PlaybackViewBinder binder, int kind) {
      super(1);
      this.kind = kind;
      this.binder = binder;
   }

   @Override
   public final Unit invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      switch(this.kind) {
      case 0: {
         Item current = (Item)value;
         // Any play type other than STANDARD returns at once and publishes nothing.
         if(this.binder.mediaPlayer.getPlayTypeRelay().getValue() == PlayType.STANDARD) {
            MediaPlayerViewModel player = this.binder.mediaPlayer;
            List playlist = (List)player.getActiveGroupLiveData().getValue();
            boolean isLive = false;
            java.util.List<Item> items;
            java.util.List remaining;
            // A null group, or a null result from toItems, leaves an empty list, which later leads
            // to a PlayNextInput unless playback is live.
            if(playlist != null && (items = playlist.toItems(null, null, false)) != null) {
               remaining = CollectionsKt.toMutableList((Collection)items);
            } else {
               remaining = new ArrayList();
            }

            // Drop everything up to and including the current item
            ArrayList played = new ArrayList();
            for(Item entry : (java.util.List<Item>)remaining) {
               played.add(entry);
               if(Objects.equals(entry.getId(), current != null ? current.getId() : null)) {
                  // For [A, B, C] with current B, played becomes [A, B] and remaining [C].
                  // removeAll matches with equals, so later copies of A or B go too. The break
                  // right after it keeps the loop from stepping on a list it just changed. If
                  // current is not found, nothing is removed.
                  remaining.removeAll(played);
                  break;
               }
            }

            // An item that is airing, or a live flag of TRUE, counts as live; a null live flag
            // counts as not live.
            if(current != null && (current.isAiring() || Objects.equals(player.isLiveData().getValue(), Boolean.TRUE))) {
               isLive = true;
            }

            // A live item publishes no list and, by the check below, no PlayNextInput.
            if(!isLive) {
               String title = playlist != null ? playlist.getTitle() : null;
               PlayNextList next = new PlayNextList(title, remaining);
               this.binder.playerState.onNext(next);
            }

            // Only when no entries follow the current item does this ask for more; a null item or
            // id is sent as contentId "".
            if(remaining.isEmpty() && !isLive) {
               String contentId;
               if(current == null || (contentId = current.getId()) == null) {
                  contentId = "";
               }

               String listId = playlist != null ? playlist.getId() : null;
               PlayNextInput input = new PlayNextInput(contentId, listId);
               this.binder.events.onNext(input);
            }

            return unit;
         }
         return unit;
      }
      default: {
         ResultWrapper result = (ResultWrapper)value;
         // result.data must be a ContentItemsResponse or the cast throws; null items publish
         // nothing.
         java.util.List<ContentItem> items = ((ContentItemsResponse)result.data).getItems();
         if(items != null) {
            ArrayList list = new ArrayList();

            for(ContentItem item : items) {
               Content content = item.getContent();
               Item converted;
               Item copy;
               // An entry whose content is null, or converts to null, is skipped; the others are
               // copied with the media taken from the ContentItem.
               if(content != null && (converted = content.toItem()) != null) {
                  copy = Item.copy(converted, null, item.getMedia(), null, null, -8193);
               } else {
                  copy = null;
               }

               if(copy != null) {
                  list.add(copy);
               }
            }

            PlayNextList next = new PlayNextList("Up Next", list);
            this.binder.playerState.onNext(next);
         }

         return unit;
      }
      }
   }
}
