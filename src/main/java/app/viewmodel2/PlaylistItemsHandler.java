/*
 * Receives each value of VideoViewModel's play-next pipeline as a Triple whose first element is a
 * PlayNextList and whose third is a Boolean. It logs the item count, the player's live flag and
 * that Boolean. When the Boolean is false, it publishes a restyled copy of every item to the view
 * model's playlistItems; when it is true, playlistItems keeps its previous list.
 */
package app.viewmodel2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

import app.playback.PlayNextList;

import androidx.lifecycle.MutableLiveData;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.zenvarix.model.Item;
import org.zenvarix.model.ListDisplayProperties;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistItemsHandler extends Lambda implements Function1 {
    public final VideoViewModel viewModel;

    public PlaylistItemsHandler(VideoViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o) {
        Triple triple = (Triple) o;
        Intrinsics.checkNotNullParameter(triple, "it");
        PlayNextList playNextList = (PlayNextList) triple.getFirst();
        // The count serves only the log line below.
        int size = ((Collection) playNextList.items).size();
        VideoViewModel viewModel = this.viewModel;
        String isLiveStream = String.valueOf(viewModel.player.isLiveData().getValue());
        Object third = triple.getThird();
        Log.d("PLAY_TEST", "VideoViewModel.playlistItems.onNext -> " + size + ", isLiveStream: " + isLiveStream
                + ", third: " + third);
        // A null third element would throw on unboxing. Only false publishes a new list.
        if (!(Boolean) third) {
            MutableLiveData playlistItems = viewModel.playlistItems;
            Iterable newSchedule = (Iterable) playNextList.items;
            // A new list is built, sized from the source when it is a collection and 10 otherwise,
            // so playNextList.items is only read.
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newSchedule, 10));
            for (Item item : (Iterable<Item>) newSchedule) {
                // Each copy gets showTitle and airDate as its display properties and the
                // "personalized-list" string.
                list.add(Item.copy(item, null, null, CollectionsKt.listOf(new ListDisplayProperties[]{
                        ListDisplayProperties.showTitle, ListDisplayProperties.airDate}), "personalized-list", -1207959553));

            }
            playlistItems.setValue(list);
        }
        return Unit.INSTANCE;
    }
}
