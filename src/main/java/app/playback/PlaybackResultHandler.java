package app.playback;

import java.util.LinkedHashMap;
import java.util.Map;

import org.zenvarix.model.ContentHistory;
import org.zenvarix.model.Item;

import com.google.android.exoplayer2.Player;

import app.api.mapping.ResultWrapper;
import app.player.PlayType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The onNext handlers of PlaybackViewModel's streams, by kind: 3 a fetched play history, 4 a
 * posted play history, 0 a removed history, 1 the player's periodic update, 2 a new current item.
 */
public final class PlaybackResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final PlaybackViewModel viewModel;
    public final int kind;

    public PlaybackResultHandler(PlaybackViewModel viewModel, int kind) {
        super(1);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object value) {
        switch (kind) {
            case 1: {
                // Standard playback of a current item posts its playhead, in whole seconds.
                Player player = viewModel.mediaPlayer.getPlayer();
                String mediaId = viewModel.currentMediaId;
                if (value == PlayType.STANDARD && player != null && mediaId != null && player.isPlaying()) {
                    String playhead = String.valueOf(player.getCurrentPosition() / 1000L);
                    viewModel.historyUpdates.onNext(new ContentHistory(mediaId, playhead));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // A new current item: remember it and fetch its play history.
                Item item = (Item) value;
                viewModel.currentItem = item;
                viewModel.currentMediaId = item.getId();
                if (item.getId() != null) {
                    viewModel.historyIds.onNext(item.getId());
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultWrapper result = (ResultWrapper) value;
                if (!result.success) {
                    return Unit.INSTANCE;
                }
                Map current = (Map) viewModel.resultData.getValue();
                Map items = current != null ? new LinkedHashMap(current) : new LinkedHashMap();
                if (kind == 0) {
                    // A removed history: the data is the content id.
                    items.remove(result.data);
                } else {
                    ContentHistory history = (ContentHistory) result.data;
                    if (history == null || history.getContentId() == null) {
                        return Unit.INSTANCE;
                    }
                    items.put(history.getContentId(), history);
                }
                viewModel.publishItems(items);
                return Unit.INSTANCE;
            }
        }
    }
}
