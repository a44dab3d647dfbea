package app.player;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.D_2;
import androidx.lifecycle.G_2;

import app.api.mapping.ResultWrapper;
import app.function.Mapper;
import app.parcel.DownloadEntry;
import app.parcel.DownloadIndex;
import app.parcel.DownloadRequestInfo;
import app.parcel.DownloadTracker;
import app.playback.AppSettings;

import collect.ImmutableItems;

import collections.ListUtils;

import com.google.firebase.messaging.j_2;

import common.Preconditions;

import core.VoidResult;

import lambda.LambdaFunction;

import media.ClippingBuilder;
import media.ClippingSettings;
import media.ContentController;
import media.DrmBuilder;
import media.DrmSettings;
import media.LiveSettingsBuilder;
import media.LocalSettings;
import media.MetadataInfo;
import media.PlayerEngine;
import media.RequestInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.Asset;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;

import source.PlayableSource;

import strings.StringSplitter;

import text.ParcelValueWriter;

import util.BinarySearch;

/**
 * One callback class for MediaPlayerViewModel whose fixed kind picks the behaviour. 0 handles a
 * Media from the media relay, 1 sends a result to loadingLiveData, 2 forwards a PlaybackState, 3
 * handles an Item, and any other kind treats the argument as a media fetch result.
 */
public final class PlayerEventHandler2 extends LambdaFunction implements Mapper {
    public final int kind;
    public final MediaPlayerViewModel viewModel;

    public PlayerEventHandler2(MediaPlayerViewModel mediaPlayerViewModel, int i10) {
        super(1);
        this.kind = i10;
        this.viewModel = mediaPlayerViewModel;
    }

    /**
     * Kind 1 passes the wrapper's data on unchanged. Every other kind reads it as the outcome of
     * loading a Media.
     */
    public final void handleResult(ResultWrapper resultWrapper) {
        MediaPlayerViewModel mediaPlayerViewModel = this.viewModel;
        switch (this.kind) {
            case 1:
                j_2.o(resultWrapper, "it");
                mediaPlayerViewModel.loadingLiveData.k(resultWrapper.data);
                return;
            default:
                j_2.o(resultWrapper, "it");
                if (resultWrapper.success) {
                    G_2 mediaLiveData = mediaPlayerViewModel.mediaLiveData;
                    Object data = resultWrapper.data;
                    Media media = (Media) data;
                    String id;
                    if (media != null) {
                        id = media.getId();
                    } else {
                        id = null;
                    }
                    // A media with a null or empty id is posted as null, so observers see no media
                    // rather than a blank one. The relay below still receives any non-null data,
                    // blank or not.
                    mediaLiveData.k(id == null || id.length() == 0 ? null : media);
                    if (data != null) {
                        mediaPlayerViewModel.mediaRelay.accept(data);
                    }
                } else {
                    // When a live schedule change is pending and a current media id is already
                    // set, the failure is dropped and the flag cleared, so this error never
                    // replaces what is playing. The flag is consumed by that one response only.
                    if (mediaPlayerViewModel.onLiveScheduleChange) {
                        String str = mediaPlayerViewModel.currentMediaId;
                        if (str != null && str.length() != 0) {
                            mediaPlayerViewModel.onLiveScheduleChange = false;
                            return;
                        }
                    }
                    mediaPlayerViewModel.activeGroupLiveData.k(resultWrapper.error);
                }
                return;
        }
    }

    /**
     * Dispatches on kind. Kinds 1 and above 3 both reach handleResult, which then splits them
     * again.
     */
    @Override
    public final Object invoke(Object obj) {
        VoidResult unit = VoidResult.INSTANCE;
        MediaPlayerViewModel mediaPlayerViewModel = this.viewModel;
        switch (this.kind) {
            case 0: {
                Media media = (Media) obj;
                // Read only for the log line. The decision below reads the field again.
                boolean discardNext = mediaPlayerViewModel.onLiveScheduleChange;
                AppSettings appSettings = mediaPlayerViewModel.streamSettings;
                Asset logAsset = media.preferredAsset(appSettings.mediaProvider, appSettings.mediaAssetType);
                Log.d("PLAY_TEST", "Player.mediaRelay.onNext: discardNextMediaResponseIfUriSet: " + discardNext + ", uri: " + (logAsset != null ? logAsset.getUrl() : null) + ", curUri: " + mediaPlayerViewModel.currentMediaId);
                Asset urlAsset = media.preferredAsset(appSettings.mediaProvider, appSettings.mediaAssetType);
                String url;
                VoidResult handled;
                // handled stays null when the media has no preferred asset or the asset has no
                // url. That case ends in the "No media is available" path further down.
                if (urlAsset != null && (url = urlAsset.getUrl()) != null) {
                    // Same one-shot rule as in handleResult. If a schedule change is pending and a
                    // current id exists, this media is ignored and the flag reset, with no error
                    // posted.
                    if (mediaPlayerViewModel.onLiveScheduleChange) {
                        String currentUri = mediaPlayerViewModel.currentMediaId;
                        if (currentUri != null && currentUri.length() != 0) {
                            mediaPlayerViewModel.onLiveScheduleChange = false;
                            return unit;
                        }
                    }
                    if (!j_2.d(url, mediaPlayerViewModel.currentMediaId)) {
                        // From here the url that gets played is read from mediaLiveData and
                        // itemLiveData, not from the media argument.
                        D_2 itemData = mediaPlayerViewModel.itemLiveData;
                        Item item = (Item) itemData.d();
                        String title = item != null ? item.getTitle() : null;
                        D_2 mediaData = mediaPlayerViewModel.mediaLiveData;
                        Media media2 = (Media) mediaData.d();
                        String id2 = media2 != null ? media2.getId() : null;
                        Application application = mediaPlayerViewModel.application;
                        boolean x10 = com.facebook.imagepipeline.producers.n_2.x(application);
                        Log.d("PLAY_TEST", ParcelValueWriter.concat("MediaPlayer.prepareAndPlayCurrent: ", title, ", media: ", id2, ", useDrm: true, isNetworkConnected: ").append(x10).toString());
                        // Nothing is prepared unless both the item and the media live data hold
                        // values.
                        if (itemData.d() != null && mediaData.d() != null) {
                            Media media3 = (Media) mediaData.d();
                            Asset preferredAsset;
                            String url2;
                            if (media3 != null && (preferredAsset = media3.preferredAsset(appSettings.mediaProvider, appSettings.mediaAssetType)) != null) {
                                url2 = preferredAsset.getUrl();
                            } else {
                                url2 = null;
                            }
                            if (url2 != null) {
                                Object d10 = mediaData.d();
                                j_2.j(d10);
                                Asset currentAsset = ((Media) d10).preferredAsset(appSettings.mediaProvider, appSettings.mediaAssetType);
                                j_2.j(currentAsset);
                                // currentMediaId is updated before any source is built. A later
                                // emission of the same url therefore counts as already current,
                                // even if no source ends up set.
                                mediaPlayerViewModel.currentMediaId = currentAsset.getUrl();
                                DownloadTracker manager = DownloadMonitor.lock.from(application).getManager();
                                Object d11 = itemData.d();
                                j_2.j(d11);
                                String itemId = ((Item) d11).getId();
                                // The download is looked up by the item's id, not the media id.
                                DownloadEntry download = ((DownloadIndex) manager.index).getDownload(itemId);
                                DownloadRequestInfo request;
                                ContentController mediaItem;
                                // Rebuild a playable item from the stored download request, if there is one
                                if (download != null && (request = download.request) != null) {
                                    ClippingBuilder clippingBuilder = new ClippingBuilder();
                                    DrmBuilder drmBuilder = new DrmBuilder();
                                    Collections.emptyList();
                                    ImmutableItems emptyItems = ImmutableItems.EMPTY;
                                    LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
                                    RequestInfo requestInfo = RequestInfo.EMPTY;
                                    String mediaId = request.id;
                                    mediaId.getClass();
                                    List streamKeys = request.streamKeys;
                                    // Stream keys are copied into an unmodifiable list. Null or
                                    // empty keys become the empty list.
                                    List keys = streamKeys != null && !streamKeys.isEmpty()
                                            ? Collections.unmodifiableList(new ArrayList<>(streamKeys))
                                            : Collections.emptyList();
                                    Preconditions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
                                    Uri uri = request.uri;
                                    LocalSettings localSettings;
                                    // Without a request uri, localSettings stays null and the item
                                    // keeps only its id, clipping, live and metadata settings.
                                    if (uri != null) {
                                        DrmSettings drmSettings = drmBuilder.scheme != null ? new DrmSettings(drmBuilder) : null;
                                        String mimeType = request.mimeType;
                                        String customCacheKey = request.customCacheKey;
                                        localSettings = new LocalSettings(uri, mimeType, drmSettings, keys, customCacheKey, emptyItems, null);
                                    } else {
                                        localSettings = null;
                                    }
                                    mediaItem = new ContentController(mediaId, new ClippingSettings(clippingBuilder), localSettings, liveBuilder.build(), MetadataInfo.EMPTY, requestInfo);
                                } else {
                                    mediaItem = null;
                                }
                                PlaybackState loading = PlaybackState.LOADING;
                                // LOADING is pushed before the source is chosen, so it is emitted
                                // even when no source gets set.
                                mediaPlayerViewModel.playbackStateRelay.accept(loading);
                                String currentUri = mediaPlayerViewModel.currentMediaId;
                                j_2.j(currentUri);
                                // The content type comes from the url string alone.
                                int contentType = BinarySearch.inferContentType(Uri.parse(currentUri));
                                // Offline with a downloaded copy: play the download, otherwise stream
                                if (!com.facebook.imagepipeline.producers.n_2.x(application) && mediaItem != null) {
                                    // Records which path was taken. This flag is set even when
                                    // createMediaSource returns null.
                                    mediaPlayerViewModel.isDownload = true;
                                    PlayableSource mediaSource = mediaPlayerViewModel.createMediaSource(mediaItem, contentType);
                                    if (mediaSource != null) {
                                        PlayerEngine player = mediaPlayerViewModel.player;
                                        if (player != null) {
                                            player.verifyApplicationThread();
                                            List singletonList = Collections.singletonList(mediaSource);
                                            player.verifyApplicationThread();
                                            player.setMediaSources(singletonList);
                                        }
                                    }
                                } else {
                                    mediaPlayerViewModel.isDownload = false;
                                    String streamUri = mediaPlayerViewModel.currentMediaId;
                                    j_2.j(streamUri);
                                    PlayableSource mediaSource;
                                    // With no onlineSourceFactory the streaming path sets no
                                    // source, but prepare below still runs.
                                    if (mediaPlayerViewModel.onlineSourceFactory == null) {
                                        mediaSource = null;
                                    } else {
                                        mediaSource = mediaPlayerViewModel.createMediaSource(ContentController.fromUri(streamUri), contentType);
                                    }
                                    if (mediaSource != null) {
                                        PlayerEngine player = mediaPlayerViewModel.player;
                                        if (player != null) {
                                            player.verifyApplicationThread();
                                            List singletonList = Collections.singletonList(mediaSource);
                                            player.verifyApplicationThread();
                                            player.setMediaSources(singletonList);
                                        }
                                    }
                                }
                                PlayerEngine player = mediaPlayerViewModel.player;
                                j_2.j(player);
                                // Runs after either branch, whether or not a new source was set.
                                // onSourcePrepared follows only after prepare.
                                player.prepare();
                                mediaPlayerViewModel.onSourcePrepared();
                            }
                        }
                    }
                    handled = unit;
                } else {
                    handled = null;
                }
                // Only reached when the media had no usable asset url.
                if (handled == null) {
                    if (mediaPlayerViewModel.onLiveScheduleChange) {
                        String currentUri = mediaPlayerViewModel.currentMediaId;
                        if (currentUri != null && currentUri.length() != 0) {
                            mediaPlayerViewModel.onLiveScheduleChange = false;
                            return unit;
                        }
                    }
                    // The error is posted only for a media with a non-empty id. A blank media ends
                    // silently.
                    String id = media.getId();
                    if (id != null && id.length() != 0) {
                        mediaPlayerViewModel.activeGroupLiveData.k(new ApiResult("No media is available", null));
                    }
                }
                return unit;
            }
            case 1:
                handleResult((ResultWrapper) obj);
                return unit;
            case 2: {
                PlaybackState playbackState = (PlaybackState) obj;
                mediaPlayerViewModel.scaleModeLiveData.k(playbackState);
                return unit;
            }
            case 3: {
                Item item2 = (Item) obj;
                // An item with an empty id is posted as null. getId must not return null here, or
                // length() throws.
                mediaPlayerViewModel.itemLiveData.k(item2.getId().length() == 0 ? null : item2);
                String title2 = item2.getTitle();
                Media media4 = item2.getMedia();
                Log.d("PLAY_TEST", "Player.itemRelay.observe: item: " + title2 + ", media: " + (media4 != null ? media4.getId() : null));
                D_2 itemData = mediaPlayerViewModel.itemLiveData;
                Item item3 = (Item) itemData.d();
                // mediaStart wins only when it is set and playerOpen matches Boolean.TRUE.
                // Otherwise the start of the item's media is used.
                if ((item3 != null ? item3.getMediaStart() : null) != null) {
                    Item item4 = (Item) itemData.d();
                    if (item4 != null && j_2.d(item4.getPlayerOpen(), Boolean.TRUE)) {
                        Item item5 = (Item) itemData.d();
                        String mediaStart;
                        String seconds;
                        Integer startSeconds;
                        // Whole seconds come before the "." of the media start
                        if (item5 != null && (mediaStart = item5.getMediaStart()) != null
                                && (seconds = (String) ListUtils.firstOrNull(StringSplitter.split(mediaStart, new String[]{"."}))) != null) {
                            // For example, a mediaStart of "12.5" gives "12", which becomes 12
                            // seconds. The parse sits outside the try below.
                            startSeconds = Integer.parseInt(seconds);
                        } else {
                            startSeconds = null;
                        }
                        mediaPlayerViewModel.pendingSeekSeconds = startSeconds;
                        // Any exception in this block is printed and ignored. pendingSeekSeconds
                        // keeps the value just assigned.
                        try {
                            j_2.j(startSeconds);
                            // Converts seconds to milliseconds, so 12 becomes 12000.
                            mediaPlayerViewModel.seekOrDefer(startSeconds.intValue() * 1000);
                            return unit;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return unit;
                        }
                    }
                }
                Item item6 = (Item) itemData.d();
                Media media;
                String start2;
                Integer startSeconds;
                if (item6 != null && (media = item6.getMedia()) != null && (start2 = media.getStart()) != null) {
                    startSeconds = j_2.Q(start2);
                } else {
                    startSeconds = null;
                }
                // May be null when the item has no media or no media start. applyPendingSeek reads
                // it from the view model.
                mediaPlayerViewModel.pendingSeekSeconds = startSeconds;
                MediaPlayerViewModel.applyPendingSeek(mediaPlayerViewModel);
                return unit;
            }
            default:
                handleResult((ResultWrapper) obj);
                return unit;
        }
    }
}
