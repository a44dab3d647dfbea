package app.viewmodel2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

import app.playback.PlayNextList;

import org.zenvarix.model.Item;
import org.zenvarix.model.ListDisplayProperties;

/**
 * Turns each play-next result into the list shown in playlistItems.
 */
public final class PlaylistItemsHandler extends A8.j_2 implements z8.c_2 {
    public final VideoViewModel viewModel;

    public PlaylistItemsHandler(VideoViewModel viewModel) {
        this.viewModel = viewModel;
        super(1);
    }

    @Override
    public final Object c(Object o) {
        n8.k_2 triple = (n8.k_2) o;
        com.google.firebase.messaging.j_2.o(triple, "it");
        PlayNextList playNextList = (PlayNextList) triple.d;
        int size = ((Collection) playNextList.items).size();
        VideoViewModel viewModel = this.viewModel;
        String isLiveStream = String.valueOf(viewModel.player.isLiveStream.d());
        Object third = triple.f;
        Log.d("PLAY_TEST", "VideoViewModel.playlistItems.onNext -> " + size + ", isLiveStream: " + isLiveStream
                + ", third: " + third);
        // The list is rebuilt only when the third value is false; otherwise playlistItems keeps
        // its previous list.
        if (!(Boolean) third) {
            androidx.lifecycle.G_2 playlistItems = viewModel.playlistItems;
            Iterable newSchedule = (Iterable) playNextList.items;
            ArrayList list = new ArrayList<>(o8.o_2.u0(newSchedule));
            for (Item item : (Iterable<Item>) newSchedule) {
                // Each item is copied with the showTitle and airDate display properties and the
                // "personalized-list" tag, leaving the source items unchanged.
                list.add(Item.copy(item, null, null, Q3.a_2.W(new ListDisplayProperties[]{
                        ListDisplayProperties.showTitle, ListDisplayProperties.airDate}), "personalized-list", -1207959553));

            }
            playlistItems.k(list);
        }
        return n8.m_2.a;
    }
}
