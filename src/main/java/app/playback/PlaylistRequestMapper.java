package app.playback;

import java.util.ArrayList;
import java.util.List;

import org.zenvarix.api.ContentIdsRequest;
import org.zenvarix.model.PlaylistResponse;

import collections.EmptyList;
import app.api.mapping.ContentRepository;
import app.api.mapping.KeyedResultMapper;
import app.api.mapping.ResponseMapper;
import data.ResultMappers;
import app.api.mapping.ResultWrapper;
import data.ViewRepository;
import handlers.HandlerLambda;
import http.RawResponse;
import lists.ListFactory;
import operators.ApiJust;
import operators.ApiMapper;
import operators.ApiZip;
import reactive.ApiCall;
import reactive.BufferConfig;
import app.function.Producer;
import rxfunctions.Function;

/**
 * kind picks the request: 0 removes one item, 1 loads content by id, 2 loads the playlist, 3
 * replaces the playlist's ids, and any other value adds one item.
 */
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
            // The Boolean is never read, so any emission reloads the playlist.
            case 2: {
                Boolean reload = (Boolean) value;
                QueueViewModel queueViewModel = this.owner;
                ContentRepository repository = queueViewModel.repository;

                String playlistName = queueViewModel.queueName;
                AppSettings appSettings = repository.settings;
                ApiCall requestPlaylist;
                // When signed out, no request is made. An immediate success with an empty playlist
                // response is returned instead.
                if (!appSettings.isLoggedIn) {
                    PlaylistResponse mock = new PlaylistResponse(null, null, null);
                    requestPlaylist = new ApiJust(new ResultWrapper(true, null, mock));
                } else {
                    String url = "https://" + appSettings.apiHost + "/v1/public/playlists/me/" + playlistName;
                    ApiCall<PlaylistResponse> raw = repository.service.getPlaylist(url);
                    ResponseMapper resultMapper = ResponseMapper.PLAYLIST_SUCCESS;
                    ApiMapper transformed = new ApiMapper(raw, resultMapper, 0);
                    ResponseMapper finalMapper = ResponseMapper.PLAYLIST_ERROR;
                    // PLAYLIST_SUCCESS maps the response first, then PLAYLIST_ERROR is applied to
                    // that result.
                    requestPlaylist = new ApiMapper(transformed, finalMapper, 2);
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
     * Builds the call for one item id. kind 0 removes the item and any other kind adds it.
     */
    public final Producer fetchPlaylist(String playlistId) {
        int kind = this.kind;
        QueueViewModel queueViewModel = this.owner;
        switch (kind) {
            case 0: {
                ContentRepository repository = queueViewModel.repository;

                String name = queueViewModel.queueName;
                AppSettings appSettings = repository.settings;
                ApiCall requestPlaylist;
                if (!appSettings.isLoggedIn) {
                    // When signed out, this returns an immediate success carrying an empty string
                    // and makes no request.
                    requestPlaylist = new ApiJust(new ResultWrapper(true, null, ""));
                } else {
                    // The item id goes in the path, as playlists/me/<queueName>/<id>.
                    String url = "https://" + appSettings.apiHost + "/v1/public/playlists/me/" + name + "/" + playlistId;
                    ApiCall<RawResponse> raw = repository.service.removePlaylistItem(url);
                    // The id is given to the mapper together with the response.
                    KeyedResultMapper transform = new KeyedResultMapper(playlistId, 5);
                    ApiMapper transformed = new ApiMapper(raw, transform, 0);
                    ResponseMapper resultMapper = ResponseMapper.REMOVE_ITEM_ERROR;
                    requestPlaylist = new ApiMapper(transformed, resultMapper, 2);
                }
                return requestPlaylist;
            }
            default: {
                ContentRepository repository = queueViewModel.repository;
                String name = queueViewModel.queueName;
                AppSettings appSettings = repository.settings;
                ApiCall requestPlaylist;
                if (!appSettings.isLoggedIn) {
                    requestPlaylist = new ApiJust(new ResultWrapper(true, null, ""));
                } else {
                    String url = "https://" + appSettings.apiHost + "/v1/public/playlists/me/" + name;
                    // The add endpoint takes a list, here holding the single id.
                    List ids = ListFactory.listOf(playlistId);
                    ApiCall<RawResponse> raw = repository.service.addPlaylistItems(url, ids);
                    KeyedResultMapper transform = new KeyedResultMapper(playlistId, 3);
                    ApiMapper transformed = new ApiMapper(raw, transform, 0);
                    ResultMappers resultMapper = ResultMappers.ADD_ITEM_ERROR;
                    requestPlaylist = new ApiMapper(transformed, resultMapper, 2);
                }
                return requestPlaylist;
            }
        }
    }

    /**
     * kind 1 loads content for each id. Any other kind sends the whole id list to the server.
     */
    public final Producer fetchItemsByIds(List ids) {
        int kind = this.kind;
        QueueViewModel queueViewModel = this.owner;
        switch (kind) {
            case 1: {
                ViewRepository viewRepository = queueViewModel.viewRepository;

                // One load call is made per id, in list order. An empty id list gives the zip no
                // sources.
                ArrayList destination = new ArrayList<>();

                for (String itemId : (List<String>) ids) {
                    destination.add(viewRepository.loadContent(itemId));
                }

                ResponseMapper restoreContentState = new ResponseMapper(21);
                return new ApiZip(null, destination, restoreContentState, BufferConfig.BUFFER_SIZE, 1);
            }
            default: {
                ContentRepository repository = queueViewModel.repository;

                String name = queueViewModel.queueName;
                AppSettings appSettings = repository.settings;
                boolean loggedIn = appSettings.isLoggedIn;
                List emptyIds = EmptyList.INSTANCE;

                ApiCall requestPlaylist;
                // When signed out, this returns a success with an empty list and makes no request.
                if (!loggedIn) {
                    requestPlaylist = new ApiJust(new ResultWrapper(true, null, emptyIds));
                } else {
                    String url = "https://" + appSettings.apiHost + "/v1/public/playlists/me/" + name;
                    // A null id list is sent as an empty one.
                    ContentIdsRequest request = new ContentIdsRequest(ids != null ? ids : emptyIds);
                    ApiCall<RawResponse> raw = repository.service.setPlaylistItems(url, request);
                    HandlerLambda mapper = new HandlerLambda(ids, 9);
                    ApiMapper transformed = new ApiMapper(raw, mapper, 0);
                    ResponseMapper resultMapper = ResponseMapper.SET_ITEMS_ERROR;
                    requestPlaylist = new ApiMapper(transformed, resultMapper, 2);
                }
                return requestPlaylist;
            }
        }
    }
}
