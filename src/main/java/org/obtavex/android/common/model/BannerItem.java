/*
 * Represents a banner entry. Gson fills id, text fields, a Target and an image, while the
 * unannotated fields hold display and behavior flags set through setters. Content id and type fall
 * back to the target's value and type when not set directly, and isPlayable and getLinkUrl also
 * read the target. getDefaultBannerImageUrl copies image into the inherited listImage before
 * delegating to Item.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class BannerItem extends Item implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    @Expose
    @SerializedName("actionText")
    private String actionText;

    @Expose
    @SerializedName("target")
    private Target target;

    @Expose
    @SerializedName("image")
    private Images image;

    private String infoDescription;
    private String infoTitle;
    /**
     * null means not set, so getContentId falls back to the target's value.
     */
    private String contentId = null;
    private String contentType = null;
    private String shareText;
    private String shareUrl;
    /**
     * Starts true for every banner; setBanner can clear it.
     */
    private boolean isBanner = true;
    private boolean isLive;
    private boolean isPlayable;
    private boolean isShareable;
    private boolean isFavoriteable;
    private boolean isDownloadable;
    private String externalUrl = null;
    private String logoUrl = null;
    private Date startDate = null;
    private boolean requireLogin = false;
    private double videoLengthMs = 0;
    /**
     * Boxed Double starting at 0, so getPlayheadProgress returns null only after
     * setPlayheadProgress(null).
     */
    private Double playheadProgress = (double) 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoDescription() {
        return infoDescription;
    }

    public void setInfoDescription(String infoDescription) {
        this.infoDescription = infoDescription;
    }

    /**
     * An explicit contentId takes priority. Otherwise the target's value is used, and with neither
     * the result is null. Example: contentId null and target value "abc" returns "abc".
     */
    public String getContentId() {
        String id = contentId;
        if (id == null && target != null)
            id = target.getValue();
        return id;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Same fallback as getContentId, but using the target's type.
     */
    public String getContentType() {
        String type = contentType;
        if (type == null && target != null)
            type = target.getType();
        return type;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Overwrites the inherited listImage with image on every call, a null image included, so the
     * base lookup resolves this banner's image.
     */
    @Override
    public String getDefaultBannerImageUrl() {
        // the base class resolves the banner image from listImage
        listImage = image;
        return super.getDefaultBannerImageUrl();
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * A target of type Player or YouTube, compared ignoring case, makes this true whatever the
     * isPlayable field holds. Without such a target the field decides.
     */
    public boolean isPlayable() {
        if (target != null && (target.getType().equalsIgnoreCase(ContentType.PLAYER) || target.getType().equalsIgnoreCase(ContentType.YOUTUBE)))
            return true;

        return isPlayable;
    }

    public void setPlayable(boolean isPlayable) {
        this.isPlayable = isPlayable;
    }

    public boolean isShareable() {
        return isShareable;
    }

    public void setShareable(boolean isShareable) {
        this.isShareable = isShareable;
    }

    public boolean isFavoriteable() {
        return isFavoriteable;
    }

    public void setFavoriteable(boolean isFavoriteable) {
        this.isFavoriteable = isFavoriteable;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public void setDownloadable(boolean isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean isBanner) {
        this.isBanner = isBanner;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public boolean isRequireLogin() {
        return requireLogin;
    }

    public void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }

    public double getVideoLengthMs() {
        return videoLengthMs;
    }

    public void setVideoLengthMs(double videoLengthMs) {
        this.videoLengthMs = videoLengthMs;
    }

    public Double getPlayheadProgress() {
        return playheadProgress;
    }

    public void setPlayheadProgress(Double playheadProgress) {
        this.playheadProgress = playheadProgress;
    }

    /**
     * True only when a start date is set and lies strictly after the current time. A start time of
     * now or earlier, or no date, gives false.
     */
    public boolean isFutureEvent() {
        Date startDate = getStartDate();
        if (startDate != null) {
            Date now = new Date();
            return (startDate.compareTo(now) > 0);
        }
        return false;
    }

    /**
     * Returns the target value only for a Link target, matched ignoring case, whose value is
     * non-empty. With no target, another type or an empty value, it returns null.
     */
    public String getLinkUrl() {
        if (getTarget() != null && getTarget().getType().equalsIgnoreCase(ContentType.LINK) && !getTarget().getValue().isEmpty()) {
            return getTarget().getValue();
        } else {
            return null;
        }
    }
}
