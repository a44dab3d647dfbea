/*
 * Builds a CastVideo from a catalog item and its resolved media. URL and MIME type come from the
 * asset chosen with the settings' provider and asset type. Title, subtitle, artwork and the live
 * flag come from the item, and position and length are copied as passed.
 */
package app.cast;


import java.util.List;

import app.installation.ItemTextKt;
import app.playback.AppSettings;

import kotlin.collections.CollectionsKt;

import org.zenvarix.model.Asset;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.Media;
import kotlin.jvm.internal.Intrinsics;

public abstract class CastVideoMapper {

    /**
     * media and appSettings are null-checked. item is not checked but is dereferenced, so it must
     * not be null.
     */
    public static CastVideo buildCastVideo(Item item, Media media, long playheadSeconds, Long lengthSeconds, AppSettings appSettings) {
        Intrinsics.checkNotNullParameter(media, "media");
        Intrinsics.checkNotNullParameter(appSettings, "appSettings");

        Asset asset = media.preferredAsset(appSettings.getMediaProvider(), appSettings.getMediaAssetType());
        CastVideo castVideo = new CastVideo();

        castVideo.videoUrl = "";
        castVideo.videoMimeType = "";
        castVideo.contentId = null;
        castVideo.title = null;
        castVideo.subtitle = null;
        castVideo.imageUrl = null;
        castVideo.playheadMS = 0L;
        castVideo.lengthMS = null;
        castVideo.isLive = false;


        // Without an asset, the URL stays empty and the MIME type keeps the DASH default.
        if (asset != null) {
            String url = asset.getUrl();
            if (url == null) {
                url = "";
            }

            castVideo.videoUrl = url;
        }

        String mimeType = "application/dash+xml";
        if (asset != null) {
            String mime = asset.getMimeType();
            if (mime != null) {
                mimeType = mime;
            }
        }

        castVideo.videoMimeType = mimeType;
        castVideo.contentId = item.getId();
        castVideo.title = ItemTextKt.titleOf(item);
        castVideo.subtitle = item.getTitle();

        // Only the first image is used, at Large size. A null or empty list leaves imageUrl null,
        // and loadMedia then sends no artwork.
        String imageUrl = null;
        List images = item.getImages();
        if (images != null) {
            Image image = (Image) CollectionsKt.firstOrNull((List<?>) images);
            if (image != null) {
                imageUrl = image.url(Image.ImageSize.Large);
            }
        }
        castVideo.imageUrl = imageUrl;

        castVideo.playheadMS = playheadSeconds;
        castVideo.lengthMS = lengthSeconds;
        // The video counts as live if the item is airing now or its watch type reports live.
        castVideo.isLive = (item.isAiring() || (new ItemWatchType(item)).isLive());

        return castVideo;
    }
}
