/*
 * Builds the network request behind each of the queue view model's playlist streams, chosen by
 * kind. Kind 0 removes one item, 1 loads content for a list of ids, 2 fetches the whole playlist,
 * 3 replaces the item list, and any other kind adds one item. apply sends String input to
 * fetchPlaylist and List input to fetchItemsByIds, and both switch on kind again. When the user is
 * not logged in, the personalization call is skipped and a successful ResultWrapper is returned at
 * once. Request errors are turned into result items by onErrorReturn, so a failed call reaches the
 * handler as a result instead of ending the stream.
 */
package app.playback;

import java.util.ArrayList;
import java.util.List;

import org.zenvarix.api.ContentIdsRequest;
import org.zenvarix.model.PlaylistResponse;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.api.mapping.SearchRepository;
import app.api.mapping.ContentRepository;
import app.api.mapping.KeyedResultMapper;
import app.api.mapping.ResponseMapper;
import app.api.mapping.ResultWrapper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

public final class PlaylistRequestMapper implements Function {
    // selects which playlist request this mapper builds
    public final int kind;
    public final QueueViewModel owner;

    public PlaylistRequestMapper(QueueViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return fetchPlaylist((String) value);
            case 1:
                return fetchItemsByIds((List) value);
            case 2: {
                Boolean reload = (Boolean) value;
                QueueViewModel queueViewModel = this.owner;
                SearchRepository repository = queueViewModel.repository;

                String playlistName = queueViewModel.queueName;
                AppSettings appSettings = repository.settings;
                Observable requestPlaylist;
                // Logged out: no request is made, and QueueActionHandler kind 5 receives a success
                // wrapper around a PlaylistResponse built from nulls.
                if (!appSettings.isLoggedIn()) {
                    PlaylistResponse mock = new PlaylistResponse(null, null, null);
                    requestPlaylist = Observable.just(new ResultWrapper(true, null, mock));
                } else {
                    // The path is the user's playlist path on the personalization host, ending
                    // with queueName.
                    String url = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/playlists/me/" + playlistName;
                    Observable<PlaylistResponse> raw = repository.service.getPlaylist(url);
                    ResponseMapper resultMapper = ResponseMapper.Companion.getPlaylistMapper();
                    Observable transformed = raw.map(resultMapper);
                    ResponseMapper finalMapper = ResponseMapper.Companion.getPlaylistErrorMapper();
                    // The error mapper turns a failed fetch into a result item, so the loadTrigger
                    // flatMap keeps running.
                    requestPlaylist = transformed.onErrorReturn(finalMapper);
                }
                return requestPlaylist;
            }
            case 3:
                return fetchItemsByIds((List) value);
            default:
                return fetchPlaylist((String) value);
        }
    }

    /**
     * Kind 0 deletes the given id from the queue playlist, and any other kind adds it.
     * QueueActionHandler kinds 0 and 1 compare result.data with the entries in queueIds, so the
     * mapped result's data must be that id.
     */
    public final ObservableSource fetchPlaylist(String playlistId) {
        int kind = this.kind;
        QueueViewModel queueViewModel = this.owner;
        switch (kind) {
            case 0: {
                SearchRepository repository = queueViewModel.repository;

                String name = queueViewModel.queueName;
                AppSettings appSettings = repository.settings;
                Observable requestPlaylist;
                if (!appSettings.isLoggedIn()) {
                    requestPlaylist = Observable.just(new ResultWrapper(true, null, ""));
                } else {
                    // The id is the last path segment and names the entry to delete.
                    String url = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/playlists/me/" + name + "/" + playlistId;
                    Observable raw = repository.service.removePlaylistItem(url);
                    KeyedResultMapper transform = new KeyedResultMapper(playlistId, 5);
                    Observable transformed = raw.map(transform);
                    ResponseMapper resultMapper = ResponseMapper.Companion.getLabelErrorMapper();
                    requestPlaylist = transformed.onErrorReturn(resultMapper);
                }
                return requestPlaylist;
            }
            default: {
                SearchRepository repository = queueViewModel.repository;
                String name = queueViewModel.queueName;
                AppSettings appSettings = repository.settings;
                Observable requestPlaylist;
                if (!appSettings.isLoggedIn()) {
                    requestPlaylist = Observable.just(new ResultWrapper(true, null, ""));
                } else {
                    String url = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/playlists/me/" + name;
                    // The add endpoint takes a list, so the single id is sent as a one-element
                    // list.
                    List ids = CollectionsKt.listOf(playlistId);
                    Observable raw = repository.service.addPlaylistItems(url, ids);
                    KeyedResultMapper transform = new KeyedResultMapper(playlistId, 3);
                    Observable transformed = raw.map(transform);
                    ResponseMapper resultMapper = ResponseMapper.Companion.getTextErrorMapper();
                    requestPlaylist = transformed.onErrorReturn(resultMapper);
                }
                return requestPlaylist;
            }
        }
    }

    /**
     * Kind 1 makes one loadContent call per id and zips them, so a combined value is emitted only
     * after every load has produced one. For example, ids [a, b] yield one list of two results in
     * id order. With no ids, zip has no sources and completes without emitting. Any other kind
     * replaces the queue playlist with the given ids.
     */
    public final ObservableSource fetchItemsByIds(List ids) {
        int kind = this.kind;
        QueueViewModel queueViewModel = this.owner;
        switch (kind) {
            case 1: {
                ContentRepository viewRepository = queueViewModel.viewRepository;

                ArrayList destination = new ArrayList<>();

                for (String itemId : (List<String>) ids) {
                    destination.add(viewRepository.loadContent(itemId));
                }

                // ResponseMapper(21) combines the zipped array, and QueueActionHandler kind 2
                // casts its output to a List of ResultWrapper.
                ResponseMapper restoreContentState = new ResponseMapper(21);
                return Observable.zip(destination, restoreContentState);
            }
            default: {
                SearchRepository repository = queueViewModel.repository;

                String name = queueViewModel.queueName;
                AppSettings appSettings = repository.settings;
                boolean loggedIn = appSettings.isLoggedIn();
                List emptyIds = EmptyList.INSTANCE;

                Observable requestPlaylist;
                if (!loggedIn) {
                    requestPlaylist = Observable.just(new ResultWrapper(true, null, emptyIds));
                } else {
                    String url = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/playlists/me/" + name;
                    // Null ids are sent as an empty list, so the request body always holds a list.
                    ContentIdsRequest request = new ContentIdsRequest(ids != null ? ids : emptyIds);
                    Observable raw = repository.service.setPlaylistItems(url, request);
                    // The result carries the ids that were sent, not the response body.
                    // QueueActionHandler's default branch makes them the new queueIds value.
                    Function mapper = response -> new ResultWrapper(ids);
                    Observable transformed = raw.map(mapper);
                    ResponseMapper resultMapper = ResponseMapper.Companion.getSectionErrorMapper();
                    requestPlaylist = transformed.onErrorReturn(resultMapper);
                }
                return requestPlaylist;
            }
        }
    }
}
