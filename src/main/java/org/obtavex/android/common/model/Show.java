/*
 * Show describes a show, building on Item, with titles, description, episode and season counts,
 * broadcast texts, a new flag and an optional share template. Missing text comes back as "",
 * missing counts as 0 and a missing flag as false, so the display builders here never meet null.
 * getTrackingTitle and toListItem derive a label and a list row from those getters.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class Show extends Item {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("shortTitle")
    private String shortTitle;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("episodeCount")
    private Integer episodeCount;

    @Expose
    @SerializedName("seasonCount")
    private Integer seasonCount;

    @Expose
    @SerializedName("broadcastAirText")
    private String broadcastAirText;

    @Expose
    @SerializedName("broadcastTimePromoText")
    private String broadcastTimePromoText;

    @Expose
    @SerializedName("newFlag")
    private Boolean newFlag;

    /**
     * The only field without a fallback: getShareTemplate may return null.
     */
    @Expose
    @SerializedName("shareTemplate")
    private ShareTemplate shareTemplate;

    public String getId() {
        if (id == null) {
            return "";
        }

        return id;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }

        return title;
    }

    public String getShortTitle() {
        if (shortTitle == null) {
            return "";
        }

        return shortTitle;
    }

    public String getDescription() {
        if (description == null) {
            return "";
        }

        return description;
    }

    public Integer getEpisodeCount() {
        if (episodeCount == null) {
            return 0;
        }

        return episodeCount;
    }

    public Integer getSeasonCount() {
        if (seasonCount == null) {
            return 0;
        }

        return seasonCount;
    }

    public String getBroadcastAirText() {
        if (broadcastAirText == null) {
            return "";
        }

        return broadcastAirText;
    }

    public String getBroadcastTimePromoText() {
        if (broadcastTimePromoText == null) {
            return "";
        }

        return broadcastTimePromoText;
    }

    public Boolean getNewFlag() {
        if (newFlag == null) {
            return false;
        }

        return newFlag;
    }

    public ShareTemplate getShareTemplate() {
        return shareTemplate;
    }

    public void setShareTemplate(ShareTemplate shareTemplate) {
        this.shareTemplate = shareTemplate;
    }

    /**
     * Lowercases with Locale.US so the result does not depend on the device language, then turns
     * each single space into a hyphen. "My Show Name" becomes "my-show-name", and "A  B" with two
     * spaces becomes "a--b".
     */
    public String getTrackingTitle() {
        return getTitle().toLowerCase(Locale.US).replaceAll(" ", "-");
    }

    /**
     * Copies id, title, description, images and list image. The subtitle is built from the counts:
     * 3 seasons and 24 episodes give "3 Seasons | 24 Episodes", and missing counts give "0 Seasons
     * | 0 Episodes". No type or target is set here.
     */
    public ListItem toListItem() {
        ListItem listItem = new ListItem();
        listItem.setId(getId());
        listItem.setTitle(getTitle());
        listItem.setDescription(getDescription());
        listItem.setSubtitle(getSeasonCount() + " Seasons | " + getEpisodeCount() + " Episodes");
        listItem.setImages(getImages());
        listItem.setListImage(getListImage());

        return listItem;
    }

    @Override
    public String toString() {
        return "[Show] " + getTitle() + " : " + getEpisodeCount() + " eps, " + getSeasonCount() + " seasons";
    }
}
