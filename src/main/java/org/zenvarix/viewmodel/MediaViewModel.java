/*
 * Extends the page view model with two "play next" feeds, the regular next list and the live next
 * list, and with a filter on page item updates. Each feed is combined with isLoaded, so it
 * re-emits when either its list or the page-loaded flag changes, and results reach the main
 * thread. reset sets that flag. updatePageItem compares the incoming item with the first item of
 * the first shown container, then either hands it to the inherited update or only refreshes the
 * page input.
 */
package org.zenvarix.viewmodel;

import android.app.Application;

import eh.ContentMapper;

import hk.Consumers;

import ik.MediaPlayer;

import java.util.List;
import java.util.Objects;

import jk.MediaRepository;
import jk.ViewRepository;

import mg.BehaviorSubject;

import ok.MediaPlayerAction;
import ok.NextListCombiner;
import ok.NextListErrors;

import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.Media;

import pj.AppSettings;
import pj.LiveManager;
import pj.PlayNextManager;
import pj.PlaylistManager;

import qh.Schedulers;

import uh.Lists;

import yg.AndroidSchedulers;

import zg.Flowable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class MediaViewModel extends PageViewModel {

  public final Application application2;

  /**
   * Because the subject starts with false, combineLatest already has an isLoaded value when the
   * first list arrives, so the combined streams can emit before the page finishes loading.
   */
  public final BehaviorSubject isLoaded = BehaviorSubject.createDefault(false);

  public MediaViewModel(
          ViewRepository viewRepository,
          MediaRepository mediaRepository,
          AppSettings appSettings,
          Application application2,
          PlaylistManager playlistManager,
          PlayNextManager playNextManager,
          LiveManager liveManager,
          MediaPlayer mediaPlayer
  ) {

    super(
            viewRepository,
            mediaRepository,
            appSettings,
            application2,
            mediaPlayer
    );

    this.application2 = application2;

    System.out.println("[MediaViewModel] [PLAYLIST_] init");

    // Any new next list or change to isLoaded yields a new combined value. distinctUntilChanged
    // drops a result equal to the one before, such as one caused by setting isLoaded to true a
    // second time.
    addDisposable(SubscribersKt.subscribeBy(
            Flowable.combineLatest(playNextManager.nextList, isLoaded, NextListCombiner.NEXT_LOADER)
                    .map(ContentMapper.NEXT_PASSTHROUGH)
                    .distinctUntilChanged()
                    .subscribeOn(Schedulers.IO)
                    .observeOn(AndroidSchedulers.mainThread()),
            Consumers.NEXT_LIST,
            NextListErrors.PLAY_NEXT,
            new MediaPlayerAction(mediaPlayer, this, 0)
    ));

    // [SEG_TEST] [LIVE_MAN] Update list whenever items become live or isLoaded status change
    addDisposable(SubscribersKt.subscribeBy(
            Flowable.combineLatest(liveManager.liveNextList, isLoaded, NextListCombiner.LIVE_NEXT_LOADER)
                    .map(ContentMapper.LIVE_NEXT_PASSTHROUGH)
                    .distinctUntilChanged()
                    .subscribeOn(Schedulers.IO)
                    .observeOn(AndroidSchedulers.mainThread()),
            Consumers.LIVE_NEXT_LIST,
            NextListErrors.LIVE,
            new MediaPlayerAction(mediaPlayer, this, 1)
    ));
  }

  /**
   * Always reports not ready, whatever the state.
   */
  @Override public final boolean isReady() {
    return false;
  }

  /**
   * Pushes true into isLoaded, which re-runs both combined next-list streams.
   */
  @Override public final void reset() {
    System.out.println("[MediaViewModel] [PlayNext] onPageLoaded");
    isLoaded.onNext(true);
  }

  @Override public final void updatePageItem(Item item) {

    // [SEG_TEST] Grab new item's content and see if it's live and what it's episode id is
    Media media = item.getMedia();
    // This is the fallback result: it stays as the media's own live flag unless one of the matches
    // below sets it to true.
    boolean isLive = false;
    if (media != null) {
      isLive = media.isLive();
    }
    Content linkedEpisode = item.getContent("episode");
    String curEpisodeId = null;
    if (linkedEpisode != null) {
      curEpisodeId = linkedEpisode.getId();
    }

    // [SEG_TEST] Grab the first item of the first page container
    List containers = (List) containersLiveData.getValue();
    ItemContainer firstContainer = null;
    if (containers != null) {
      firstContainer = (ItemContainer) Lists.first(containers);
    }
    List items;
    Item curItem = null;
    if (firstContainer != null && (items = firstContainer.getItems()) != null) {
      curItem = (Item) Lists.first(items);
    }

    // [SEG_TEST] Without a current item, or when it matches the new item or its episode, the change is forwarded
    if (curItem != null) {
      System.out.println("[SEG_TEST] [LIVE_MAN] MediaViewModel.updatePageItem: curItem = " + curItem.getTitle());
      // Example: a new item with id "a" and first item "a" match on id. A first item "b" also
      // matches when the new item's episode id is "b".
      if (Objects.equals(item.getId(), curItem.getId()) || Objects.equals(curItem.getId(), curEpisodeId)) {
        isLive = true;
      }
      else {
        // linkedEpisode now holds the current item's episode, while curEpisodeId still holds the
        // new item's episode id.
        linkedEpisode = curItem.getContent("episode");
        // Two null episode ids count as equal, so two items without an episode link also forward
        // the change.
        if (Objects.equals(linkedEpisode != null ? linkedEpisode.getId() : null, curEpisodeId)) {
          isLive = true;
        }
      }
    }
    else {
      isLive = true;
    }

    // [SEG_TEST] Compare them to see if we should actually forward call to inherited handler or not
    String title = item.getTitle();
    Media itemMedia = item.getMedia();
    System.out.println("[SEG_TEST] [LIVE_MAN] MediaViewModel.updatePageItem: "
            + isLive +
            " -> " + title + " -> " +
            (itemMedia != null ? itemMedia.getId() : null)
    );
    if (isLive) {
      super.updatePageItem(item);
    }
    else {
      // Without a match on a non-live item, only the page input is updated for this id, with the
      // remaining arguments null and false.
      updatePageInput(item.getId(), null, false, false);
    }
  }

}
