/*
 * Keeps the action entries shown for a selected item in step with the my-list queue, the item's
 * media and download progress. selectItem clears both media relays and pushes the item into
 * currentItem. The constructor's pipelines map that item, load its media through a switchMap and
 * pass the result to MediaSelectionHandler, which fills the media relays and calls refreshActions.
 * Changes to the queued ids reach a PlaylistHandler. The instance also listens to the shared
 * download manager, so progress and removal rewrite the download entry in place until onCleared
 * removes the listener; performAction sends favourite and my-list actions to their managers.
 */
package app.viewmodel2;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager.Listener;
import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.api.mapping.DownloadManager;
import app.handlers.PlaylistHandler;
import app.playback.AppSettings;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.playback.PlaybackViewModel;
import app.playback.QueueViewModel;
import app.playback.ShareViewModel;
import app.player.DownloadManagerProvider;

import org.zenvarix.model.ActionItem;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

/**
 * The same instance serves as view model and download listener. It is added to the shared download
 * manager in the constructor and removed in onCleared, so its callbacks keep editing actionItems
 * until the view model is cleared.
 */
public final class ActionsViewModel extends BundleViewModel implements Listener {
      public final DownloadManager mediaRepository;
      public final FavoritesViewModel favoritesManager;
      public final ContentRatingsViewModel ratingsManager;
      public final ShareViewModel shareManager;
      public final QueueViewModel playlistManager;

      public final Application application;
      /**
       * Holds the current List of ActionItem entries. refreshActions and the download callbacks
       * only edit a list that is already there and do nothing while it is null. Each update
       * publishes a changed copy instead of mutating the old list, and setValue must run on the
       * main thread.
       */
      public final MutableLiveData actionItems;
      /**
       * Latest selected item. It starts as an empty item, so getValue has a value before
       * selectItem. Both item pipelines and isSelectedDownload read it.
       */
      public final BehaviorRelay currentItem;
      /**
       * Media loaded for the current item. selectItem resets it to empty and MediaSelectionHandler
       * fills it. refreshActions reads it to decide whether a download entry is rebuilt.
       */
      public final BehaviorRelay selectedMedia;
      /**
       * Downloaded copy of the selected media. A non-null id here makes refreshActions offer
       * REMOVE_DOWNLOAD instead of DOWNLOAD.
       */
      public final BehaviorRelay selectedMediaDownload;
      /**
       * The constructor does not set this field, so it must be assigned before
       * dismissContinueWatching runs, which otherwise throws UninitializedPropertyAccessException.
       */
      public PlaybackViewModel playHistoryManager;

      /**
       * Builds three Rx pipelines and registers each through addDisposable. Each subscribes on the
       * io scheduler and delivers on the main thread. RxKotlin's subscribeBy takes onError,
       * onComplete and onNext in that order, so the handler passed last receives every value.
       */
      public ActionsViewModel(DownloadManager mediaRepository, FavoritesViewModel favoritesManager,
                              ContentRatingsViewModel ratingsManager, ShareViewModel shareManager,
                              QueueViewModel playlistManager, Application application,
                              AppSettings appSettings) {
            super();
            Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
            Intrinsics.checkNotNullParameter(favoritesManager, "favoritesManager");
            Intrinsics.checkNotNullParameter(ratingsManager, "ratingsManager");
            Intrinsics.checkNotNullParameter(shareManager, "shareManager");
            Intrinsics.checkNotNullParameter(playlistManager, "playlistManager");
            Intrinsics.checkNotNullParameter(appSettings, "appSettings");

            this.mediaRepository = mediaRepository;
            this.favoritesManager = favoritesManager;
            this.ratingsManager = ratingsManager;
            this.shareManager = shareManager;
            this.playlistManager = playlistManager;
            this.application = application;
            this.actionItems = new MutableLiveData();
            this.currentItem = BehaviorRelay.createDefault(Item.Companion.createEmpty());
            this.selectedMedia = BehaviorRelay.createDefault(Media.Companion.empty());
            this.selectedMediaDownload = BehaviorRelay.createDefault(Media.Companion.empty());

            final Combiners currentItemMapper = Combiners.currentItemMapper;


            Observable next = this.currentItem.map(currentItemMapper);

            // distinctUntilChanged drops a mapped value equal to the one before it, so the same
            // value never reaches the handler twice in a row.
            final Observable distinctItems = next.distinctUntilChanged();

            Scheduler scheduler = Schedulers.io();
            // Upstream work is subscribed on io, and values move to the main thread, where the
            // handlers may set LiveData.
            Observable observed = distinctItems.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());

            PlaybackConsumers onCurrentItem = PlaybackConsumers.onCurrentItem;
            ErrorConsumers onCurrentItemError = ErrorConsumers.onCurrentItemError;
            PlaybackSession session = new PlaybackSession(this);

            this.addDisposable(SubscribersKt.subscribeBy(observed, onCurrentItem, onCurrentItemError, session));

            Observable itemRelay2 = this.currentItem.map(Combiners.selectedMediaMapper);

            // switchMap drops the load for the previous item as soon as a new item arrives, so a
            // slow load for an old item cannot overwrite the media of the newer one. Repeated
            // results are then filtered out.
            final Observable distinctMedia = itemRelay2.switchMap(new SelectedMediaLoader(this)).distinctUntilChanged();


            observed = distinctMedia.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());



            PlaybackConsumers selectedMediaConsumer = PlaybackConsumers.selectedMediaConsumer;
            ErrorConsumers selectedMediaError = ErrorConsumers.selectedMediaError;
            MediaSelectionHandler mediaSelectionHandler = new MediaSelectionHandler(this);

            // MediaSelectionHandler gets each loaded pair and fills both media relays before it
            // rebuilds the actions.
            this.addDisposable(SubscribersKt.subscribeBy(observed, selectedMediaConsumer, selectedMediaError, mediaSelectionHandler));

            // Consecutive equal values of the queued ids are dropped before PlaylistHandler
            // receives them.
            final Observable distinctPlaylists = ((Observable) playlistManager.queueIds).distinctUntilChanged();
            observed = distinctPlaylists.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());

            PlaybackConsumers playlistConsumer = PlaybackConsumers.playlistConsumer;

            ErrorConsumers playlistError = ErrorConsumers.playlistError;
            PlaylistHandler playlistHandler = new PlaylistHandler(this, 9);
            this.addDisposable(SubscribersKt.subscribeBy(observed, playlistConsumer, playlistError, playlistHandler));

            // Add self as download listener
            DownloadManagerProvider.INSTANCE.getInstance(application).getDownloadManager().addListener(this);
      }

      // Rebuilds the action list: my-list entry from the playlist state, download entry from the selected media.
      public static final void refreshActions(ActionsViewModel viewModel) {
            // Both media values are read from the relays at call time, so callers must fill the
            // relays first, as MediaSelectionHandler does.
            Media media = (Media) viewModel.selectedMedia.getValue();
            Media downloadedMedia = (Media) viewModel.selectedMediaDownload.getValue();
            MutableLiveData actionItems = viewModel.actionItems;
            List actions = (List) actionItems.getValue();
            // Only a non-null, non-empty list is rebuilt. The first entry's item becomes the item
            // of every entry added below.
            if (actions != null) {
                  Collection collection = (Collection) actions;
                  if (!collection.isEmpty()) {
                        ActionItem firstAction = (ActionItem) CollectionsKt.first(actions);
                        // Edits happen on a copy that is published once at the end, so observers
                        // see a single change and the old list stays as it was.
                        ArrayList actionsCopy = new ArrayList<>();
                        actionsCopy.addAll(collection);
                        Iterator iterator = actionsCopy.iterator();
                        int downloadIndex = 0;
                        int myListIndex = 0;
                        // Counts up to the first entry carrying either my-list action. When the
                        // iterator runs out, the index becomes -1 and nothing is removed.
                        while (true) {
                              if (!iterator.hasNext()) {
                                    myListIndex = -1;
                                    break;
                              }
                              ActionItem action = (ActionItem) iterator.next();
                              if (action.getActions().contains(ActionType.REMOVE_FROM_MY_LIST)
                                      || action.getActions().contains(ActionType.ADD_TO_MY_LIST)) {
                                    break;
                              }
                              myListIndex++;
                        }
                        if (myListIndex >= 0) {
                              actionsCopy.remove(myListIndex);
                        }
                        // The my-list entry comes back only for playable content types; otherwise
                        // it stays removed. Added entries go to the end. For example, with M the
                        // my-list entry and D the download entry, [A, M, D] becomes [A, D, M]
                        // here.
                        boolean listable = firstAction.getItem().isPlayableContentType();
                        Context context = viewModel.application;
                        if (listable) {
                              String itemId = firstAction.getItem().getId();
                              if (viewModel.playlistManager.isQueued(itemId)) {
                                    actionsCopy.add(new ActionItem(firstAction.getItem(), ActionItem.DisplayType.SECONDARY,
                                            CollectionsKt.listOf(ActionType.REMOVE_FROM_MY_LIST), context.getString(2132017695)));
                              } else {
                                    actionsCopy.add(new ActionItem(firstAction.getItem(), ActionItem.DisplayType.SECONDARY,
                                            CollectionsKt.listOf(ActionType.ADD_TO_MY_LIST), context.getString(2132017188)));
                              }
                        }
                        // The download entry is rebuilt only for media marked downloadable and
                        // playable; a null flag counts as not downloadable. Otherwise any existing
                        // download entry stays untouched. It is appended too, so the example above
                        // ends as [A, M, D].
                        if (media != null && Intrinsics.areEqual(media.getDownloadable(), Boolean.TRUE)
                                && media.isPlayable()) {
                              // Each removal is followed straight by break, so iteration never
                              // continues over the changed list. When no download entry exists,
                              // nothing is removed and a new one is still appended.
                              for (ActionItem action : (ArrayList<ActionItem>) actionsCopy) {
                                    if (!action.getActions().contains(ActionType.DOWNLOADING)
                                            && !action.getActions().contains(ActionType.DOWNLOAD)
                                            && !action.getActions().contains(ActionType.REMOVE_DOWNLOAD)) {
                                          downloadIndex++;
                                          continue;
                                    }
                                    if (downloadIndex >= 0) {
                                          actionsCopy.remove(downloadIndex);
                                    }
                                    break;
                              }
                              // A downloaded copy with an id means the media is already stored, so
                              // the entry offers removal; otherwise it offers a download.
                              if ((downloadedMedia != null ? downloadedMedia.getId() : null) != null) {
                                    actionsCopy.add(new ActionItem(firstAction.getItem(), ActionItem.DisplayType.SECONDARY,
                                            CollectionsKt.listOf(ActionType.REMOVE_DOWNLOAD), context.getString(2132017694)));
                              } else {
                                    actionsCopy.add(new ActionItem(firstAction.getItem(), ActionItem.DisplayType.SECONDARY,
                                            CollectionsKt.listOf(ActionType.DOWNLOAD), context.getString(2132017318)));
                              }
                        }
                        actionItems.setValue(actionsCopy);
                        return;
                  }
            }
      }

      /**
       * Acts only on items whose removal type is "continue-watching" and ignores all others. It
       * shows a short toast, sends the content id to playNextIds ("" when content or its id is
       * null), and then emits TRUE on the history manager's subject, in that order.
       */
      public final void dismissContinueWatching(Item item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (Intrinsics.areEqual(item.getRemovalType(), "continue-watching")) {
                  Context context = this.application;
                  Toast.makeText(context, 2132017424, 0).show();
                  PlaybackViewModel playHistoryManager = this.playHistoryManager;
                  // The Kotlin helper throws, so the throw null after it is never reached.
                  if (playHistoryManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playHistoryManager");
                        throw null;
                  }
                  Content content = item.getContent();
                  String contentId;
                  if (content == null || (contentId = content.getId()) == null) {
                        contentId = "";
                  }

                  playHistoryManager.playNextIds.onNext(contentId);

                  PlaybackViewModel historyManager = this.playHistoryManager;
                  if (historyManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playHistoryManager");
                        throw null;
                  }
                  historyManager.subject.onNext(Boolean.TRUE);
            }
      }

      /**
       * Both media relays are cleared before the item is pushed, so readers during the new item's
       * load never see media of the previous item. The item push then starts the media load in the
       * constructor's pipeline.
       */
      public final void selectItem(Item item) {
            Intrinsics.checkNotNullParameter(item, "item");
            Media media = Media.Companion.empty();
            this.selectedMedia.accept(media);
            Media downloadedMedia = Media.Companion.empty();
            this.selectedMediaDownload.accept(downloadedMedia);
            this.currentItem.accept(item);
      }

        @Override
        public final void onInitialized(com.google.android.exoplayer2.offline.DownloadManager downloadManager) {

        }

        @Override
        public final void onDownloadChanged(com.google.android.exoplayer2.offline.DownloadManager downloadManager, Download download, Exception finalException) {
            Intrinsics.checkNotNullParameter(download, "download");
            // downloadIndex ends as null when no list is published, as -1 when no entry carries a
            // download action, and otherwise as the index of the first such entry.
            List actions = (List)this.actionItems.getValue();
            Integer downloadIndex;
            if (actions != null) {
                  int foundIndex = -1;
                  int index = 0;

                  for(Iterator iterator = actions.iterator(); iterator.hasNext(); ++index) {
                        ActionItem action = (ActionItem)iterator.next();
                        if (!action.getActions().contains(ActionType.DOWNLOADING) && !action.getActions().contains(ActionType.DOWNLOAD) && !action.getActions().contains(ActionType.REMOVE_DOWNLOAD)) {
                              continue;
                        }

                        foundIndex = index;
                        break;
                  }

                  downloadIndex = foundIndex;
            } else {
                  downloadIndex = null;
            }

            String message = "[DL_TEST] ActionsViewModel: " + download.request.id + " at " + download.getPercentDownloaded() + ", INDEX: " + downloadIndex;
            System.out.println((Object) message);
            // Only the download of the currently selected item changes the entry; progress of
            // other downloads is ignored.
            if (downloadIndex != null && downloadIndex.intValue() >= 0 && isSelectedDownload(download)) {
                  ActionItem replacement;
                  Object o = this.actionItems.getValue();
                  Intrinsics.checkNotNull(o);
                  // The replacement keeps the old entry's item and display type and changes only
                  // its action and label.
                  ActionItem actionItemDownload = (ActionItem)((List)o).get(downloadIndex);
                  // A download progress of 99 or more counts as finished. Below 1, the entry shows a
                  // label with no number. In between, the value is cut to an int, so 42.7 gives
                  // 42.
                  if (download.getPercentDownloaded() >= 99.0F) {
                        replacement = new ActionItem(actionItemDownload.getItem(), actionItemDownload.getDisplayType(), CollectionsKt.listOf(ActionType.REMOVE_DOWNLOAD), this.application.getString(2132017694));
                  } else if (download.getPercentDownloaded() < 1.0F) {
                        replacement = new ActionItem(actionItemDownload.getItem(), actionItemDownload.getDisplayType(), CollectionsKt.listOf(ActionType.DOWNLOADING), this.application.getString(2132017320));
                  } else {
                        replacement = new ActionItem(actionItemDownload.getItem(), actionItemDownload.getDisplayType(), CollectionsKt.listOf(ActionType.DOWNLOADING), this.application.getString(2132017321, Integer.valueOf((int) download.getPercentDownloaded())));
                  }

                  Object current = this.actionItems.getValue();
                  Intrinsics.checkNotNull(current);
                  // Swapping at the same index keeps the entry's position, whereas refreshActions
                  // appends.
                  ArrayList actionsCopy = (ArrayList) CollectionsKt.toMutableList((Collection)current);
                  actionsCopy.remove(downloadIndex.intValue());
                  actionsCopy.add(downloadIndex.intValue(), replacement);
                  this.actionItems.setValue(actionsCopy);
            }
        }

        @Override
        public final void onDownloadsPausedChanged(com.google.android.exoplayer2.offline.DownloadManager downloadManager, boolean z) {

        }


        /**
         * Puts the download entry back to DOWNLOAD when a download is removed, using the same
         * first-match lookup as onDownloadChanged.
         */
        @Override
        public final void onDownloadRemoved(com.google.android.exoplayer2.offline.DownloadManager downloadManager, Download download) {
            Intrinsics.checkNotNullParameter(download, "download");
            List actions = (List)this.actionItems.getValue();
            Integer downloadIndex;
            if (actions != null) {
                  int foundIndex = -1;
                  int index = 0;

                  for(Iterator iterator = actions.iterator(); iterator.hasNext(); ++index) {
                        ActionItem action = (ActionItem)iterator.next();
                        if (!action.getActions().contains(ActionType.DOWNLOADING) && !action.getActions().contains(ActionType.DOWNLOAD) && !action.getActions().contains(ActionType.REMOVE_DOWNLOAD)) {
                              continue;
                        }

                        foundIndex = index;
                        break;
                  }

                  downloadIndex = foundIndex;
            } else {
                  downloadIndex = null;
            }

            String message = "[DL_TEST] ActionsViewModel: " + download + " REMOVED, INDEX: " + downloadIndex;
            System.out.println((Object) message);
            // Uses the same guards as onDownloadChanged: a published list, a download entry and a
            // download whose id matches the current item.
            if (downloadIndex != null && downloadIndex.intValue() >= 0 && isSelectedDownload(download)) {
                  Object o = this.actionItems.getValue();
                  Intrinsics.checkNotNull(o);
                  ActionItem actionItemDownload = (ActionItem)((List)o).get(downloadIndex);
                  ActionItem replacement = new ActionItem(actionItemDownload.getItem(), actionItemDownload.getDisplayType(), CollectionsKt.listOf(ActionType.DOWNLOAD), this.application.getString(2132017318));
                  Object current = this.actionItems.getValue();
                  Intrinsics.checkNotNull(current);
                  // The entry is replaced at the found index, so the other entries keep their
                  // order.
                  ArrayList actionsCopy = (ArrayList) CollectionsKt.toMutableList((Collection)current);
                  actionsCopy.remove(downloadIndex.intValue());
                  actionsCopy.add(downloadIndex.intValue(), replacement);
                  this.actionItems.setValue(actionsCopy);
            }
        }

        /**
         * Compares with the relay's latest item, so a download started for one item stops updating
         * the entries once another item is selected.
         */
        private boolean isSelectedDownload(Download download) {
            // A download is keyed by its item's id (DownloadStarter).
            Item item = (Item) this.currentItem.getValue();
            return item != null && download.request.id.equals(item.getId());
        }

        public final void c() {

        }

        public final void e() {

        }

      /**
       * Removes the listener added in the constructor; without this, the shared download manager
       * would keep calling a cleared view model.
       */
      @Override
      public final void onCleared() {
            super.onCleared();
            DownloadManagerProvider.INSTANCE.getInstance(this.application).getDownloadManager().removeListener(this);
      }

      /** The TV page's item actions (OttPageFragment): the ones kept per user (favourites) need a signed-in user. */
      public final boolean requiresSignIn(ActionType action) {
            return action == ActionType.FAVORITE || action == ActionType.ADD_TO_MY_LIST || action == ActionType.REMOVE_FROM_MY_LIST;
      }

      /** Adds the item to the favourites or my list, or takes it off them; any other action selects the item (its actions). */
      public final void performAction(ActionType action, Item item, android.app.Activity activity) {
            switch (action) {
                  // FAVORITE checks isFavorite at call time. It sends the id on removeSubject when
                  // the item is already a favourite, and on addSubject otherwise.
                  case FAVORITE:
                        (favoritesManager.isFavorite(item.getId()) ? favoritesManager.removeSubject : favoritesManager.addSubject).onNext(item.getId());
                        break;
                  case ADD_TO_MY_LIST:
                  // Both my-list actions call the same toggleQueued, so the direction comes from
                  // the queue's state and not from which of the two was passed.
                  case REMOVE_FROM_MY_LIST:
                        playlistManager.toggleQueued(item.getId());
                        break;
                  // Every other action, DOWNLOAD included, goes to selectItem, which resets the
                  // media relays and reloads them for the item.
                  default:
                        selectItem(item);
                        break;
            }
      }
}
