/*
 * Consumes the results of the queue view model's streams, chosen by kind, and writes them back
 * into its state. Kinds 0 and 1 add or remove one id in queueIds after a successful call, and
 * otherwise show the error message in a short toast. Kind 5 replaces queueIds with the ids of a
 * fetched playlist, and other unlisted kinds replace it with the result's data. Kind 2 turns
 * loaded content into video items for queueItems, kind 3 stores its list in queueData as it is,
 * and kind 4 reacts to playback state. Every queueIds update is emitted to that subject's
 * subscribers, which in the view model reload content.
 */
package app.playback;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.Content;
import org.zenvarix.model.ContentId;
import org.zenvarix.model.Item;
import org.zenvarix.model.PlaylistResponse;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.api.mapping.ResultWrapper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.player.PlaybackState;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class QueueActionHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    // selects which of the view model's streams this handler serves
    public final int kind;
    public final QueueViewModel owner;

    public QueueActionHandler(QueueViewModel owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 2 keeps only successful results, converts each Content to an Item and drops items that
     * are not videos. For example, three results where one failed and one is not a video leave a
     * one-item list. Any other kind stores the list unchanged in queueData.
     */
    public final void handleResults(List results) {
        int kind = this.kind;
        QueueViewModel e = this.owner;
        switch (kind) {
            case 2: {
                ArrayList successful = new ArrayList<>();
                for (Object element : (Iterable) results) {
                    ResultWrapper it = (ResultWrapper) element;
                    if (it.success) {
                        successful.add(element);
                    }
                }

                // collectionSizeOrDefault gives the successful count here, because the input is a
                // Collection, so the list is sized exactly.
                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(successful, 10));
                for (ResultWrapper result : (ArrayList<ResultWrapper>) successful) {
                    items.add(((Content) result.data).toItem());
                }

                ArrayList filtered = new ArrayList<>();
                for (Object element : items) {
                    Item item = (Item) element;
                    if (!item.isVideo()) {
                        item.isVideo();
                        continue;
                    }
                    filtered.add(element);
                }

                // queueItems is replaced with the filtered list rather than merged with the old
                // one.
                e.queueItems.onNext(filtered);
                return;
            }
            default:
                // queueData is LiveData, so setValue must run on the main thread, and the streams'
                // observeOn provides that.
                e.queueData.setValue(results);
                return;
        }
    }

    /**
     * Applies one add, remove, refresh or replace result to queueIds. A failed add or remove shows
     * a toast, and failures of the other kinds are dropped without a message.
     */
    public final void handleResult(ResultWrapper result) {
        int kind = this.kind;
        QueueViewModel e = this.owner;
        switch (kind) {
            case 0: {
                if (result.success) {
                    BehaviorSubject ids = e.queueIds;
                    // When queueIds holds no value, the update is skipped.
                    List currentIds = (List) ids.getValue();
                    if (currentIds != null) {
                        Object id = result.data;
                        if (!currentIds.contains(id)) {
                            List latestIds = (List) ids.getValue();
                            // The current value may be the immutable EmptyList, so a mutable copy
                            // is built, changed and emitted as a new value. For example, [a] plus
                            // b emits [a, b].
                            List newIds = latestIds != null ? CollectionsKt.toMutableList((Collection) latestIds) : new ArrayList();
                            newIds.add(id);
                            ids.onNext(newIds);
                        }
                    }
                } else {
                    ApiResult error = result.error;
                    String message = error != null ? error.getMessage() : null;
                    // A duration of 0 is Toast.LENGTH_SHORT, and the message is null when the
                    // result has no error.
                    Toast.makeText(e.application, message, 0).show();
                }
                return;
            }
            case 1: {
                if (result.success) {
                    BehaviorSubject ids = e.queueIds;
                    List currentIds = (List) ids.getValue();
                    if (currentIds != null) {
                        Object id = result.data;
                        if (currentIds.contains(id)) {
                            List latestIds = (List) ids.getValue();
                            List newIds = latestIds != null ? CollectionsKt.toMutableList((Collection) latestIds) : new ArrayList();
                            // For example, [a, b] minus a emits [b]. An id that is not in the list
                            // leaves queueIds untouched.
                            newIds.remove(id);
                            ids.onNext(newIds);
                        }
                    }
                } else {
                    ApiResult error = result.error;
                    String message = error != null ? error.getMessage() : null;
                    Toast.makeText(e.application, message, 0).show();
                }
                return;
            }
            case 5: {
                if (result.success) {
                    // A null item list becomes an empty list, and entries with a null id are
                    // skipped. For example, ids a, null and c give [a, c].
                    List<ContentId> raw = ((PlaylistResponse) result.data).getItems();
                    Object mapped;
                    if (raw != null) {
                        ArrayList ids = new ArrayList<>();
                        mapped = ids;

                        for (ContentId contentId : (Iterable<ContentId>) raw) {
                            String itemId = contentId.getId();
                            if (itemId != null) {
                                ids.add(itemId);
                            }
                        }
                    } else {
                        mapped = EmptyList.INSTANCE;
                    }

                    e.queueIds.onNext(mapped);
                }
                return;
            }
            default:
                if (result.success) {
                    e.queueIds.onNext(result.data);
                }
                return;
        }
    }

    @Override
    public final Unit invoke(Object o) {
        Unit u = Unit.INSTANCE;
        switch (kind) {
            case 0:
                handleResult((ResultWrapper) o);
                return u;
            case 1:
                handleResult((ResultWrapper) o);
                return u;
            case 2:
                handleResults((List) o);
                return u;
            case 3:
                handleResults((List) o);
                return u;
            // When playback reaches ENDED and the current item is still queued, toggleQueued sends
            // it to removeTrigger, so the finished item leaves the queue. Other states, or no
            // current item, change nothing.
            case 4: {
                PlaybackState state = (PlaybackState) o;
                QueueViewModel queueViewModel = this.owner;
                Item currentItem = (Item) queueViewModel.player.getItemRelay().getValue();
                if (currentItem != null && state == PlaybackState.ENDED && queueViewModel.isQueued(currentItem.getId())) {
                    queueViewModel.toggleQueued(currentItem.getId());
                }
                return u;
            }
            case 5:
                handleResult((ResultWrapper) o);
                return u;
            default:
                handleResult((ResultWrapper) o);
                return u;
        }
    }
}
