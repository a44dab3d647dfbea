/*
 * Reacts to player inputs by updating the shared MediaPlayerViewModel, with the behaviour fixed by
 * the kind given at construction. Kind 0 takes a Media and, when its preferred asset URL differs
 * from the stored current one, builds a download or streaming MediaSource from the media and item
 * live data and prepares the player. Kind 1 passes a ResultWrapper's data to the loading live
 * data, kind 2 copies a PlaybackState into the scale-mode live data, kind 3 publishes an Item and
 * sets up its start seek, and any other kind publishes a media result through handleResult. Kind 0
 * and the result handler share the onLiveScheduleChange flag. While a current media id is set, the
 * flag drops one update and is cleared. Live data is changed with setValue, so these calls must
 * run on the main thread.
 */
package app.player;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.mapping.ResultWrapper;
import app.function.Mapper;
import app.playback.AppSettings;

import kotlin.collections.CollectionsKt;


import kotlin.Unit;

import app.lambda.LambdaFunction;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.Asset;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;

import com.google.android.exoplayer2.source.MediaSource;

import kotlin.text.StringsKt;

import com.google.android.exoplayer2.util.Util;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerEventHandler2 extends LambdaFunction implements Mapper {
    /**
     * Selects the branch in apply and in handleResult; handleResult treats every kind except 1 as
     * the media-result case.
     */
    public final int kind;
    public final MediaPlayerViewModel viewModel;

    public PlayerEventHandler2(MediaPlayerViewModel mediaPlayerViewModel, int i10) {
        super(1);
        this.kind = i10;
        this.viewModel = mediaPlayerViewModel;
    }

    /**
     * Called by kind 1, which only forwards the data to the loading live data, and by any kind
     * outside 0 to 3, which publishes a media result or its error.
     */
    public final void handleResult(ResultWrapper resultWrapper) {
        MediaPlayerViewModel mediaPlayerViewModel = this.viewModel;
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(resultWrapper, "it");
                ((MutableLiveData) mediaPlayerViewModel.getLoadingLiveData()).setValue(resultWrapper.data);
                return;
            default:
                Intrinsics.checkNotNullParameter(resultWrapper, "it");
                if (resultWrapper.success) {
                    MutableLiveData mediaLiveData = mediaPlayerViewModel.getMediaLiveData();
                    Object data = resultWrapper.data;
                    Media media = (Media) data;
                    String id;
                    if (media != null) {
                        id = media.getId();
                    } else {
                        id = null;
                    }
                    // A media with a null or empty id clears the media live data instead of being
                    // stored.
                    mediaLiveData.setValue(id == null || id.length() == 0 ? null : media);
                    // The relay gets any non-null data, even a media whose empty id just cleared
                    // the live data above.
                    if (data != null) {
                        mediaPlayerViewModel.getMediaRelay().onNext((Media) data);
                    }
                } else {
                    // A failure that arrives while the live-schedule flag is set and a current
                    // media id exists is dropped once; clearing the flag lets the next failure
                    // reach the playlist live data.
                    if (mediaPlayerViewModel.getOnLiveScheduleChange()) {
                        String str = mediaPlayerViewModel.getCurrentMediaId();
                        if (str != null && str.length() != 0) {
                            mediaPlayerViewModel.setOnLiveScheduleChange(false);
                            return;
                        }
                    }
                    ((MutableLiveData) mediaPlayerViewModel.getPlayListLiveData()).setValue(resultWrapper.error);
                }
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        Unit unit = Unit.INSTANCE;
        MediaPlayerViewModel mediaPlayerViewModel = this.viewModel;
        switch (this.kind) {
            case 0: {
                Media media = (Media) obj;
                // Read only for the log line below.
                boolean discardNext = mediaPlayerViewModel.getOnLiveScheduleChange();
                AppSettings appSettings = mediaPlayerViewModel.getStreamSettings();
                Asset logAsset = media.preferredAsset(appSettings.getMediaProvider(), appSettings.getMediaAssetType());
                Log.d("PLAY_TEST", "Player.mediaRelay.onNext: discardNextMediaResponseIfUriSet: " + discardNext + ", uri: " + (logAsset != null ? logAsset.getUrl() : null) + ", curUri: " + mediaPlayerViewModel.getCurrentMediaId());
                Asset urlAsset = media.preferredAsset(appSettings.getMediaProvider(), appSettings.getMediaAssetType());
                String url;
                Unit handled;
                // Without a preferred asset URL, handled stays null and the no-media path after
                // this block runs.
                if (urlAsset != null && (url = urlAsset.getUrl()) != null) {
                    // Same one-shot rule as in handleResult: with the flag set and a current id
                    // present, this media update is skipped and the flag is cleared.
                    if (mediaPlayerViewModel.getOnLiveScheduleChange()) {
                        String currentUri = mediaPlayerViewModel.getCurrentMediaId();
                        if (currentUri != null && currentUri.length() != 0) {
                            mediaPlayerViewModel.setOnLiveScheduleChange(false);
                            return unit;
                        }
                    }
                    // currentMediaId holds the asset URL stored further down, so an update with
                    // the same URL does nothing and the player keeps its sources.
                    if (!Intrinsics.areEqual(url, mediaPlayerViewModel.getCurrentMediaId())) {
                        LiveData itemData = mediaPlayerViewModel.getItemLiveData();
                        Item item = (Item) itemData.getValue();
                        String title = item != null ? item.getTitle() : null;
                        LiveData mediaData = mediaPlayerViewModel.getMediaLiveData();
                        Media media2 = (Media) mediaData.getValue();
                        String id2 = media2 != null ? media2.getId() : null;
                        Application application = mediaPlayerViewModel.getApplication();
                        boolean x10 = com.facebook.imagepipeline.producers.n_2.x(application);
                        Log.d("PLAY_TEST", new StringBuilder("MediaPlayer.prepareAndPlayCurrent: ").append(title).append(", media: ").append(id2).append(", useDrm: true, isNetworkConnected: ").append(x10).toString());
                        // The source is built from the media and item live data, not from the
                        // media argument; if either is null, nothing is prepared and no URL is
                        // stored.
                        if (itemData.getValue() != null && mediaData.getValue() != null) {
                            Media media3 = (Media) mediaData.getValue();
                            Asset preferredAsset;
                            String url2;
                            if (media3 != null && (preferredAsset = media3.preferredAsset(appSettings.getMediaProvider(), appSettings.getMediaAssetType())) != null) {
                                url2 = preferredAsset.getUrl();
                            } else {
                                url2 = null;
                            }
                            if (url2 != null) {
                                Object d10 = mediaData.getValue();
                                Intrinsics.checkNotNull(d10);
                                Asset currentAsset = ((Media) d10).preferredAsset(appSettings.getMediaProvider(), appSettings.getMediaAssetType());
                                Intrinsics.checkNotNull(currentAsset);
                                // Stored before any source is built, so a later update with this
                                // URL is ignored even if no source gets set below.
                                mediaPlayerViewModel.setCurrentMediaId(currentAsset.getUrl());
                                com.google.android.exoplayer2.offline.DownloadManager manager = DownloadMonitor.lock.getInstance(application).getDownloadManager();
                                Object d11 = itemData.getValue();
                                Intrinsics.checkNotNull(d11);
                                String itemId = ((Item) d11).getId();
                                // The download is looked up by the item id, not the media id.
                                Download download = PlaybackLoading.download(manager, itemId);
                                DownloadRequest request;
                                MediaItem mediaItem;
                                // Rebuild a playable item from the stored download request, if there is one
                                if (download != null && (request = download.request) != null) {
                                    MediaItem.Builder itemBuilder = new MediaItem.Builder();
                                    Collections.emptyList();
                                    String mediaId = request.id;
                                    // Throws NullPointerException if the request has no id.
                                    mediaId.getClass();
                                    List streamKeys = request.streamKeys;
                                    // Stream keys are copied into an unmodifiable list; null or
                                    // empty keys give an empty list.
                                    List keys = streamKeys != null && !streamKeys.isEmpty()
                                            ? Collections.unmodifiableList(new ArrayList<>(streamKeys))
                                            : Collections.emptyList();
                                    Uri uri = request.uri;
                                    // Without a request URI, only the media id is set on the built
                                    // item.
                                    if (uri != null) {
                                        String mimeType = request.mimeType;
                                        String customCacheKey = request.customCacheKey;
                                        itemBuilder.setUri(uri).setMimeType(mimeType).setStreamKeys(keys).setCustomCacheKey(customCacheKey);
                                    }
                                    mediaItem = itemBuilder.setMediaId(mediaId).build();
                                } else {
                                    mediaItem = null;
                                }
                                PlaybackState loading = PlaybackState.LOADING;
                                // LOADING is pushed before the new source is set.
                                mediaPlayerViewModel.getScaleModeRelay().onNext(loading);
                                String currentUri = mediaPlayerViewModel.getCurrentMediaId();
                                Intrinsics.checkNotNull(currentUri);
                                // The content type comes from the stored URL, so a path ending in
                                // .m3u8 is treated as HLS and one ending in .mpd as DASH.
                                int contentType = Util.inferContentType(Uri.parse(currentUri));
                                // Offline with a downloaded copy: play the download, otherwise stream
                                if (!com.facebook.imagepipeline.producers.n_2.x(application) && mediaItem != null) {
                                    mediaPlayerViewModel.setDownload(true);
                                    MediaSource mediaSource = mediaPlayerViewModel.createMediaSource(mediaItem, contentType);
                                    if (mediaSource != null) {
                                        SimpleExoPlayer player = mediaPlayerViewModel.getPlayer();
                                        if (player != null) {
                                            List singletonList = Collections.singletonList(mediaSource);
                                            player.setMediaSources(singletonList);
                                        }
                                    }
                                } else {
                                    mediaPlayerViewModel.setDownload(false);
                                    String streamUri = mediaPlayerViewModel.getCurrentMediaId();
                                    Intrinsics.checkNotNull(streamUri);
                                    MediaSource mediaSource;
                                    // Without a data source factory no new source is built, and
                                    // the player is still prepared below with whatever sources it
                                    // already holds.
                                    if (mediaPlayerViewModel.getDataSourceFactory() == null) {
                                        mediaSource = null;
                                    } else {
                                        mediaSource = mediaPlayerViewModel.createMediaSource(MediaItem.fromUri(streamUri), contentType);
                                    }
                                    if (mediaSource != null) {
                                        SimpleExoPlayer player = mediaPlayerViewModel.getPlayer();
                                        if (player != null) {
                                            List singletonList = Collections.singletonList(mediaSource);
                                            player.setMediaSources(singletonList);
                                        }
                                    }
                                }
                                SimpleExoPlayer player = mediaPlayerViewModel.getPlayer();
                                // A null player throws NullPointerException here, although the
                                // branches above skip setting sources when the player is null.
                                Intrinsics.checkNotNull(player);
                                player.prepare();
                                // Caption preference is applied after prepare, once the new
                                // sources are in place.
                                mediaPlayerViewModel.applyCaptionPreference();
                            }
                        }
                    }
                    // Reaching this point with a URL counts as handled even when nothing was
                    // prepared.
                    handled = unit;
                } else {
                    handled = null;
                }
                if (handled == null) {
                    // Same one-shot discard as above, applied to media that has no usable asset
                    // URL.
                    if (mediaPlayerViewModel.getOnLiveScheduleChange()) {
                        String currentUri = mediaPlayerViewModel.getCurrentMediaId();
                        if (currentUri != null && currentUri.length() != 0) {
                            mediaPlayerViewModel.setOnLiveScheduleChange(false);
                            return unit;
                        }
                    }
                    // Media with no id reports nothing; media with an id but no asset URL posts
                    // the no-media error to the playlist live data.
                    String id = media.getId();
                    if (id != null && id.length() != 0) {
                        ((MutableLiveData) mediaPlayerViewModel.getPlayListLiveData()).setValue(new ApiResult("No media is available", null));
                    }
                }
                return unit;
            }
            case 1:
                handleResult((ResultWrapper) obj);
                return unit;
            case 2: {
                PlaybackState playbackState = (PlaybackState) obj;
                // Each state is copied straight through, without filtering.
                mediaPlayerViewModel.getScaleModeLiveData().setValue(playbackState);
                return unit;
            }
            case 3: {
                Item item2 = (Item) obj;
                // An item with an empty id is stored as null, so the checks below fall through and
                // the pending seek is set to null.
                mediaPlayerViewModel.getItemLiveData().setValue(item2.getId().length() == 0 ? null : item2);
                String title2 = item2.getTitle();
                Media media4 = item2.getMedia();
                Log.d("PLAY_TEST", "Player.itemRelay.observe: item: " + title2 + ", media: " + (media4 != null ? media4.getId() : null));
                LiveData itemData = mediaPlayerViewModel.getItemLiveData();
                Item item3 = (Item) itemData.getValue();
                // setValue above updates the value synchronously, so these reads see the item just
                // stored.
                if ((item3 != null ? item3.getMediaStart() : null) != null) {
                    Item item4 = (Item) itemData.getValue();
                    // A null playerOpen counts as closed.
                    if (item4 != null && Intrinsics.areEqual(item4.getPlayerOpen(), Boolean.TRUE)) {
                        Item item5 = (Item) itemData.getValue();
                        String mediaStart;
                        String seconds;
                        Integer startSeconds;
                        // Whole seconds come before the "." of the media start
                        if (item5 != null && (mediaStart = item5.getMediaStart()) != null
                                && (seconds = (String) CollectionsKt.firstOrNull(StringsKt.split(mediaStart, new String[]{"."}, false, 0))) != null) {
                            // For example, a mediaStart of "12.5" gives "12", which becomes 12
                            // seconds. A part that is not a whole number gives null.
                            startSeconds = StringsKt.toIntOrNull(seconds);
                        } else {
                            startSeconds = null;
                        }
                        // The parsed seconds are stored before the seek, even when parsing failed
                        // and they are null.
                        mediaPlayerViewModel.setPendingSeekSeconds(startSeconds);
                        try {
                            // A null start throws here and is caught, which prints a stack trace
                            // and skips the seek; a start of 12 seconds seeks to 12000 ms.
                            Intrinsics.checkNotNull(startSeconds);
                            mediaPlayerViewModel.seekOrDefer(startSeconds.intValue() * 1000);
                            return unit;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return unit;
                        }
                    }
                }
                Item item6 = (Item) itemData.getValue();
                Media media;
                String start2;
                Integer startSeconds;
                // In this path the media start is parsed whole with no split, so "90" gives 90 but
                // "90.5" gives null.
                if (item6 != null && (media = item6.getMedia()) != null && (start2 = media.getStart()) != null) {
                    startSeconds = StringsKt.toIntOrNull(start2);
                } else {
                    startSeconds = null;
                }
                mediaPlayerViewModel.setPendingSeekSeconds(startSeconds);
                // Runs after the pending seconds are stored, whether they parsed or are null.
                mediaPlayerViewModel.seekToResumePosition();
                return unit;
            }
            default:
                handleResult((ResultWrapper) obj);
                return unit;
        }
    }
}
