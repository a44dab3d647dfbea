package playback;

import androidx.lifecycle.LiveData;

import app.player.MediaPlayerViewModel;
import app.player.PlaybackLoading;

import org.zenvarix.model.Media;
import org.zenvarix.model.VideoAssetInfo;

/**
 * The app's player as the TV time bar reads it: the playing media and its asset info (the scrubber
 * thumbnails' addresses).
 */
public final class VideoPlayer {
    public final LiveData<Media> media;
    public final LiveData<VideoAssetInfo> videoAssetInfo;

    public VideoPlayer(MediaPlayerViewModel player) {
        this.media = (LiveData) player.getMediaLiveData();
        this.videoAssetInfo = (LiveData) PlaybackLoading.assetInfo(player);
    }
}
