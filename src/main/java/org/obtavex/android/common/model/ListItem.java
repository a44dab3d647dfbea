/*
 * One entry in a content list. It adds to Item's image choice JSON fields for titles, schedule
 * times, a Target and flags, and fields that callers fill after loading: episode, video, preplay,
 * play history and favorite state. Schedule strings become Dates on demand through DateHelper
 * unless setStartDate or setEndDate supplied one. Those Dates drive isFutureEvent, which gates
 * isPlayable and isStreamable; otherwise these two look only at the target type.
 */
package org.obtavex.android.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.obtavex.android.common.util.DateHelper;
import org.obtavex.android.common.util.Utils;

public class ListItem extends Item {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("listId")
    @Expose
    private String listId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("startDateTime")
    @Expose
    private String startDateTime;
    @SerializedName("endDateTime")
    @Expose
    private String endDateTime;
    @SerializedName("target")
    @Expose
    private Target target;
    @SerializedName("newFlag")
    @Expose
    private Boolean newFlag;
    @SerializedName("videoLength")
    @Expose
    private String videoLength;
    @SerializedName("shareTemplate")
    @Expose
    private ShareTemplate shareTemplate;
    @SerializedName("requireLogin")
    @Expose
    private Boolean requireLogin;

    /**
     * These fields have no Gson annotations and are set by callers; favorited stays null until
     * set, and getFavorited returns it as is.
     */
    private Boolean favorited = null;
    private String socialType = null;
    private Date startDate = null;
    private Date endDate = null;
    private boolean empty;
    private int index;
    private Episode episode;
    private Video video;
    private VideoPreplay preplay;
    private EpisodePlayHistory episodePlayHistory;

    public ListItem() {
    }

    /**
     * Images go through Item.setImages, so the banner and thumbnail lookups use them.
     */
    public ListItem(String id, String title, String subtitle, String description, java.util.List<Images> images, String type, Target target) {
        setId(id);
        setTitle(title);
        setSubtitle(subtitle);
        setDescription(description);
        setImages(images);
        setType(type);
        setTarget(target);
    }

    /**
     * @return The id
     */
    public String getId() {
        return id != null ? id : "";
    }

    /**
     * @return The listId
     */
    public String getListId() {
        return listId != null ? listId : "";
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title != null ? title : "";
    }

    /**
     * @return The subtitle
     */
    public String getSubtitle() {
        return subtitle != null ? subtitle : "";
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description != null ? description : "";
    }

    /**
     * @return The type
     */
    public String getType() {
        return type != null ? type : "";
    }

    /**
     * @return The target
     */
    public Target getTarget() {
        return target;
    }

    /**
     * @return The start date time
     */
    public String getStartDateTime() {
        return startDateTime != null ? startDateTime : "";
    }

    /**
     * @return The end date time
     */
    public String getEndDateTime() {
        return endDateTime != null ? endDateTime : "";
    }

    /**
     * @return is new
     */
    public Boolean getNewFlag() {
        return newFlag != null ? newFlag : false;
    }

    /**
     * @return The share template
     */
    public ShareTemplate getShareTemplate() {
        return shareTemplate;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isRequireLogin() {
        return requireLogin != null ? requireLogin : false;
    }

    public String getVideoLength() {
        return videoLength != null ? videoLength : "";
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param listId The listId
     */
    public void setListId(String listId) {
        this.listId = listId;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param subtitle The subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param startDateTime The startDateTime
     */
    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * @param endDateTime The endDateTime
     */
    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * @param shareTemplate share template
     */
    public void setShareTemplate(ShareTemplate shareTemplate) {
        this.shareTemplate = shareTemplate;
    }

    /**
     * @param target The target
     */
    public void setTarget(Target target) {
        this.target = target;
    }

    public boolean isOfType(String type) {
        return this.type != null && this.type.equalsIgnoreCase(type);
    }

    public boolean isTargetOfType(String type) {
        // Null-safe on both target and its type; the comparison ignores case, so a target type of
        // Youtube matches YouTube.
        return this.target != null && target.getType() != null && target.getType().equalsIgnoreCase(type);
    }

    public boolean isPlayable() {
        // An item whose start lies ahead is neither playable nor streamable, even with a player
        // target. YouTube targets can be played but not streamed.
        return !isFutureEvent() && (isTargetOfType("Player") || isTargetOfType("YouTube"));
    }

    public boolean isStreamable() {
        return !isFutureEvent() && isTargetOfType("Player");
    }

    public String getTargetId() {
        // Both target accessors give an empty string only when there is no target; otherwise they
        // return the target's value or type unchanged.
        return target != null ? target.getValue() : "";
    }

    public String getTargetType() {
        return target != null ? target.getType() : "";
    }

    /**
     * Builds a date pattern, then reuses the variable for the formatted text, and returns an empty
     * string when there is no start time. The base is h:mm a. MM/dd goes in front when
     * forceIncludeDate is set, or when includeDate is set and DateHelper.getDaysBetweenDates
     * between now and the start is nonzero. z is added for includeTimeZone, so all three flags
     * give MM/dd h:mm a z. A start string that fails to parse throws ParseException to the caller.
     */
    public String getAiringTime(boolean includeTimeZone, boolean includeDate, boolean forceIncludeDate) throws ParseException {
        String pattern = "";
        if (!TextUtils.isEmpty(getStartDateTime())) {
            Date date = DateHelper.getDateLocalFromUTCString(getStartDateTime());
            pattern = "h:mm a";
            if (forceIncludeDate || (includeDate && DateHelper.getDaysBetweenDates(new Date(), date) != 0)) {
                pattern = "MM/dd " + pattern;
            }
            if (includeTimeZone) {
                pattern += " z";
            }
            pattern = DateHelper.getFormattedStringFromDate(date, pattern);
        }
        return pattern;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * A Date set with setStartDate wins; otherwise the string is parsed on every call, not cached.
     * A parse failure is printed and gives null, as does an empty string.
     */
    public Date getStartDate() {
        if (startDate != null) {
            return startDate;
        } else if (!TextUtils.isEmpty(getStartDateTime())) {
            try {
                return DateHelper.getDateLocalFromUTCString(getStartDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Same order and failure handling as getStartDate, using the end time.
     */
    public Date getEndDate() {
        if (endDate != null) {
            return endDate;
        } else if (!TextUtils.isEmpty(getEndDateTime())) {
            try {
                return DateHelper.getDateLocalFromUTCString(getEndDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Needs both dates: an item with no end time is never a future event, even if its start lies
     * ahead. A start equal to now does not count, since compareTo must be positive.
     */
    public boolean isFutureEvent() {
        Date startDate = getStartDate();
        Date endDate = getEndDate();
        Date currentDate = new Date();
        return startDate != null && endDate != null && startDate.compareTo(currentDate) > 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }

    public void setPreplay(VideoPreplay preplay) {
        this.preplay = preplay;
    }

    public VideoPreplay getPreplay() {
        return preplay;
    }

    public void setEpisodePlayHistory(EpisodePlayHistory episodePlayHistory) {
        this.episodePlayHistory = episodePlayHistory;
    }

    public EpisodePlayHistory getEpisodePlayHistory() {
        return episodePlayHistory;
    }

    public void setFavorited(Boolean favorited) {
        this.favorited = favorited;
    }

    public Boolean getFavorited() {
        return favorited;
    }

    public String getSocialType() {
        return socialType;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    /**
     * Passes the videoLength string to Utils; a missing length goes in as an empty string.
     */
    public double getVideoLengthMS() {
        return Utils.getMillisFromTimestamp(getVideoLength());
    }

    @Override
    public String toString() {
        return "[ListItem] " + getType() + " : " + getTitle() + " (" + getId() + ")";
    }
}
