/*
 * Turns one input into a playback result, with the branch fixed by the kind given at construction
 * and all state read from the shared MediaPlayerViewModel. Kind 0 turns a Media into an Observable
 * of asset-info results. Kind 1 turns an Item into an Observable of media results. Any other kind
 * ignores its numeric input and returns the player position in whole seconds. Kind 0 answers a
 * missing or empty asset id, and kind 1 an empty item id, with a ready-made ResultWrapper instead
 * of a request.
 */
package app.player;

import android.util.Log;

import app.api.mapping.DownloadManager;
import app.api.mapping.ResultMapper;
import app.api.mapping.ResultWrapper;
import app.playback.AppSettings;

import com.google.android.exoplayer2.SimpleExoPlayer;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.Asset;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import org.zenvarix.model.VideoAssetInfo;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackSourceLoader implements Function {
    /**
     * Selects the branch of apply: 0, 1, or any other value for the position branch.
     */
    public final int kind;
    public final MediaPlayerViewModel viewModel;

    public PlaybackSourceLoader(MediaPlayerViewModel mediaPlayerViewModel, int i10) {
        this.kind = i10;
        this.viewModel = mediaPlayerViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        MediaPlayerViewModel mediaPlayerViewModel = this.viewModel;
        Observable just;
        switch (this.kind) {
            case 0: {
                Media media = (Media) obj;
                DownloadManager downloadManager = mediaPlayerViewModel.getAnalyticsRepo();
                AppSettings appSettings = mediaPlayerViewModel.getStreamSettings();
                // The asset is picked with the provider and asset type from the stream settings,
                // so changing either setting changes which asset id is requested.
                Asset preferredAsset = media.preferredAsset(appSettings.getMediaProvider(), appSettings.getMediaAssetType());
                String assetId = preferredAsset != null ? preferredAsset.getAssetId() : null;
                // Throws a NullPointerException here if the repository is null, before either path
                // below is taken.
                downloadManager.getClass();
                if (assetId != null && assetId.length() != 0) {
                    String assetInfoUrl = "https://" + appSettings.getApiMediaBaseUrl() + "/player/assetinfo/" + assetId + ".json";
                    Observable<VideoAssetInfo> assetInfoCall = downloadManager.service.getVideoAssetInfo(assetInfoUrl);
                    ResultMapper toResult = ResultMapper.videoAssetSuccess;
                    assetInfoCall.getClass();
                    Observable mapped = assetInfoCall.map(toResult);
                    ResultMapper fallback = ResultMapper.videoAssetError;
                    // Successes and errors both become ResultWrapper values through ResultMapper,
                    // so a failed request ends this stream with one mapped value instead of an
                    // error.
                    just = mapped.onErrorReturn(fallback);
                } else {
                    // With no usable asset id, one wrapper with a false flag around an empty
                    // VideoAssetInfo is emitted and no request is made.
                    ResultWrapper emptyResult = new ResultWrapper(false, null,
                            new VideoAssetInfo());
                    just = Observable.just(emptyResult);
                }
                return just;
            }
            case 1: {
                Item item = (Item) obj;
                // An empty item id skips loading and emits a wrapper with a true flag and no data.
                if (item.getId().length() > 0) {
                    Media media2 = item.getMedia();
                    Log.d("PLAY_TEST", "time to load media: " + (media2 != null ? media2.getId() : null));
                    Media media3 = item.getMedia();
                    String id = media3 != null ? media3.getId() : null;
                    Media media4 = (Media) mediaPlayerViewModel.getMediaLiveData().getValue();
                    // areEqual is null-safe, so an item without media also matches when the
                    // current media, or its id, is null, and that case takes the reuse branch too.
                    boolean d5 = Intrinsics.areEqual(id, media4 != null ? media4.getId() : null);
                    androidx.lifecycle.LiveData mediaData = mediaPlayerViewModel.getMediaLiveData();
                    if (d5) {
                        // The requested media is already current, so its live value is emitted
                        // again with a true flag and no load starts.
                        just = Observable.just(new ResultWrapper(true, null, mediaData.getValue()));
                    } else {
                        // The result of n_2.x decides between the completed-downloads lookup and
                        // the checks that lead to the API load.
                        boolean connected = com.facebook.imagepipeline.producers.n_2.x(mediaPlayerViewModel.getApplication());
                        DownloadManager downloadManager2 = mediaPlayerViewModel.getAnalyticsRepo();
                        if (!connected) {
                            Media media5 = item.getMedia();
                            String id2;
                            // A missing media or a missing id falls back to an empty string for
                            // the download lookup.
                            if (media5 == null || (id2 = media5.getId()) == null) {
                                id2 = "";
                            }
                            just = downloadManager2.observeCompletedDownloads(id2);
                        } else {
                            Media media6 = item.getMedia();
                            // Without a program start the wrapper carries a false flag, the
                            // message "No media is available" and the current media live value.
                            if ((media6 != null ? media6.getProgramStart() : null) == null) {
                                just = Observable.just(new ResultWrapper(false, new ApiResult("No media is available", null), mediaData.getValue()));
                            } else {
                                // getMedia() is non-null here because the program-start check
                                // above passed.
                                String id3 = item.getMedia().getId();
                                boolean scheduleItem = item.isScheduleItem();
                                just = downloadManager2.loadMediaFromApi(id3, item.getMedia().getStart(), item.getMedia().getStop(), scheduleItem);
                            }
                        }
                    }
                } else {
                    just = Observable.just(new ResultWrapper(true, null, null));
                }
                return just;
            }
            default: {
                ((Number) obj).longValue();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                SimpleExoPlayer player = mediaPlayerViewModel.getPlayer();
                // A position of 125900 ms gives 125, since toSeconds truncates; with no player the
                // result is 0.
                return timeUnit.toSeconds(player != null ? player.getCurrentPosition() : 0L);
            }
        }
    }
}
