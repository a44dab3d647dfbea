/*
 * Mutable description of one video to cast, filled by CastVideoMapper and read by
 * CastLauncher.loadMedia. equals and hashCode cover all nine fields, so two instances match only
 * when URL, type, texts, image, position, length and live flag all agree.
 */
package app.cast;

import kotlin.jvm.internal.Intrinsics;


public final class CastVideo {
    public String videoUrl;
    public String videoMimeType;
    public String contentId;
    public String title;
    public String subtitle;
    public String imageUrl;
    public long playheadMS;
    /**
     * Boxed so a missing length can be null, which loadMedia treats as 0 for on-demand video.
     */
    public Long lengthMS;
    public boolean isLive;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CastVideo)) {
            return false;
        } else {
            CastVideo o = (CastVideo) other;
            // Intrinsics.areEqual is null-safe, so two null strings count as equal.
            if (!Intrinsics.areEqual(this.videoUrl, o.videoUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.videoMimeType, o.videoMimeType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.contentId, o.contentId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, o.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subtitle, o.subtitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageUrl, o.imageUrl)) {
                return false;
            } else if (this.playheadMS != o.playheadMS) {
                return false;
            } else if (!Intrinsics.areEqual(this.lengthMS, o.lengthMS)) {
                return false;
            } else {
                return this.isLive == o.isLive;
            }
        }
    }

    @Override
    public final int hashCode() {
        // videoUrl and videoMimeType are dereferenced without a null check, so both must be set
        // first. CastVideoMapper always gives them non-null strings.
        int result = videoUrl.hashCode() * 31;
        result = (result + videoMimeType.hashCode()) * 31;
        result = (result + (contentId == null ? 0 : contentId.hashCode())) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
        result = (result + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        // The long is folded by XORing its high and low 32 bits; for example, 3600 stays 3600.
        result = (result + (int) (playheadMS ^ playheadMS >>> 32)) * 31 + (lengthMS != null ? lengthMS.hashCode() : 0);
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        return result * 31 + (isLive ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "CastVideo(videoUrl=" + this.videoUrl + ", videoMimeType=" + this.videoMimeType + ", contentId=" + this.contentId + ", title=" + this.title + ", subtitle=" + this.subtitle + ", imageUrl=" + this.imageUrl + ", playheadMS=" + this.playheadMS + ", lengthMS=" + this.lengthMS + ", isLive=" + this.isLive + ')';
    }
}
