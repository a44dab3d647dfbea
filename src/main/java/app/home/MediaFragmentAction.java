/*
 * Reacts to three kinds of media-screen updates for a MediaFragment, the kind chosen by the
 * variant number: a page item, a Boolean signal, and a playback state. Each branch reads the
 * current container list from the fragment's media view model and, when that list exists, asks the
 * fragment to rebuild its containers; a missing list means nothing is redrawn. The playback branch
 * also moves on to the next playable item once non-live playback ends. apply returns Unit.INSTANCE
 * on every path.
 */
package app.home;


import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import app.function.Mapper;
import app.lambda.LambdaFunction;
import app.player.PlaybackState;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.ui.MediaFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MediaFragmentAction extends LambdaFunction implements Mapper {

    /**
     * 0 expects an Item, 1 a Boolean and any other value a PlaybackState; the argument to apply
     * must match or its cast fails.
     */
    public final int variant;

    public final MediaFragment fragment;

    public MediaFragmentAction(MediaFragment mediaFragment, int i) {
        super(1);
        this.variant = i;
        this.fragment = mediaFragment;
    }

    @Override
    public final Object apply(Object obj) {
        String str;
        String str2;
        Unit coroutineSingletons = Unit.INSTANCE;
        int i = this.variant;
        MediaFragment mediaFragment = this.fragment;
        switch (i) {
            case 0:
                Item item = (Item) obj;
                if (item != null) {
                    // A null item skips the view-model update but still reaches the redraw check
                    // below.
                    mediaFragment.getMediaViewModel().updatePageItem(item);
                }
                List list = (List) mediaFragment.getMediaViewModel().containers.getValue();
                if (list != null) {
                    // The playing item's id is compared with currentItemId, so the list is redrawn
                    // only when the marked item changes. For example, playing "7" with
                    // currentItemId "7" skips, while "8" redraws; when nothing plays the id is "".
                    // A player reporting playing with no item makes checkNotNull throw.
                    if (Intrinsics.areEqual(mediaFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.TRUE)) {
                        Object item2 = mediaFragment.getPlayer().getItemLiveData().getValue();
                        Intrinsics.checkNotNull(item2);
                        str = ((Item) item2).getId();
                    } else {
                        str = "";
                    }
                    if (!Intrinsics.areEqual(str, mediaFragment.currentItemId)) {
                        mediaFragment.updateContainers(list);
                    }
                }
                return coroutineSingletons;
            case 1:
                // The Boolean's value is not consulted; every emission redraws the current list.
                Boolean bool = (Boolean) obj;
                List list2 = (List) mediaFragment.getMediaViewModel().containers.getValue();
                if (list2 != null) {
                    mediaFragment.updateContainers(list2);
                }
                return coroutineSingletons;
            default:
                PlaybackState playbackState = (PlaybackState) obj;
                List list3 = (List) mediaFragment.getMediaViewModel().containers.getValue();
                if (list3 != null) {
                    mediaFragment.updateContainers(list3);
                    // A null playback state throws here, after the redraw above has already run.
                    Intrinsics.checkNotNull(playbackState);
                    // When playback ends, start the first playlist item that is not the current one
                    if (playbackState == PlaybackState.ENDED && !Intrinsics.areEqual(mediaFragment.getPlayer().isLiveData().getValue(), Boolean.TRUE)) {
                        Iterator it = list3.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                ItemContainer itemContainer = (ItemContainer) it.next();
                                // Only containers whose id is exactly "playlist" or "next_list"
                                // are searched, in list order; all others are passed over.
                                if (Intrinsics.areEqual(itemContainer.getId(), "playlist") || Intrinsics.areEqual(itemContainer.getId(), "next_list")) {
                                    Iterator it2 = itemContainer.getItems().iterator();
                                    while (true) {
                                        if (it2.hasNext()) {
                                            Item item3 = (Item) it2.next();
                                            String id = item3.getId();
                                            // The player's current item is reread for each
                                            // candidate; with no current item the compared id is
                                            // null, so the first item with a non-null id is
                                            // chosen.
                                            Item item4 = (Item) mediaFragment.getPlayer().getItemLiveData().getValue();
                                            if (item4 != null) {
                                                str2 = item4.getId();
                                            } else {
                                                str2 = null;
                                            }
                                            if (!Intrinsics.areEqual(id, str2)) {
                                                // Returning right after starting the item means at
                                                // most one item is launched per ended event; if
                                                // every item in a container matches the current id,
                                                // the search continues in the next container.
                                                mediaFragment.onItemAction(item3, ActionType.STANDARD, null);
                                                return coroutineSingletons;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                return coroutineSingletons;
        }
    }
}
