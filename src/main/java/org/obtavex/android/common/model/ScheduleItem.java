/*
 * ScheduleItem is one entry of a schedule, built on Item. It holds begin and end times as strings,
 * the show and episode titles, and a target for each. getBeginDate and getEndDate parse those
 * strings through DateHelper into local Dates. toListItem turns an entry into a display row, and
 * toDataList wraps a whole schedule into a DataList. The broadcast-only flag decides whether the
 * episode target is used, which shapes isPlayable, toListItem and getPageId alike.
 */
package org.obtavex.android.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.obtavex.android.common.util.DateHelper;
import org.obtavex.android.common.util.Utils;

public class ScheduleItem extends Item {

    @Expose
    @SerializedName("begin")
    private String begin;
    @Expose
    @SerializedName("end")
    private String end;
    @Expose
    @SerializedName("showTitle")
    private String showTitle;
    @Expose
    @SerializedName("showTarget")
    private Target showTarget;
    @Expose
    @SerializedName("episodeTitle")
    private String episodeTitle;
    @Expose
    @SerializedName("episodeTarget")
    private Target episodeTarget;
    @Expose
    @SerializedName("episodeId")
    private String episodeId;
    @Expose
    @SerializedName("episodeDescription")
    private String episodeDescription;
    @Expose
    @SerializedName("videoLength")
    private String videoLength;
    /**
     * Kept as text; isEpisodeBroadcastOnly reads it as a boolean.
     */
    @Expose
    @SerializedName("episodeBroadcastOnly")
    private String episodeBroadcastOnly;
    @Expose
    @SerializedName("episodeTags")
    private java.util.List<Tag> episodeTags = new ArrayList<>();

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getBegin() {
        if (begin == null) {
            return "";
        }

        return begin;
    }

    public String getEnd() {
        if (end == null) {
            return "";
        }

        return end;
    }

    public Target getShowTarget() {
        return showTarget;
    }

    public String getShowTitle() {
        if (showTitle == null) {
            return "";
        }

        return showTitle;
    }

    public Target getEpisodeTarget() {
        return episodeTarget;
    }

    public String getEpisodeTitle() {
        if (episodeTitle == null) {
            return "";
        }

        return episodeTitle;
    }

    public String getEpisodeId() {
        if (episodeId == null) {
            return "";
        }

        return episodeId;
    }

    public String getEpisodeDescription() {
        if (episodeDescription == null) {
            return "";
        }

        return episodeDescription;
    }

    public java.util.List<Tag> getEpisodeTags() {
        if (episodeTags == null) {
            return new ArrayList<>();
        }

        return episodeTags;
    }

    /**
     * The check ignores case: "TRUE" gives true, while "yes", "1" or a missing value give false.
     */
    public boolean isEpisodeBroadcastOnly() {
        if (episodeBroadcastOnly != null) {
            return episodeBroadcastOnly.equalsIgnoreCase("true");
        }

        return false;
    }

    public String getVideoLength() {
        if (videoLength == null) {
            return "";
        }

        return videoLength;
    }

    /**
     * Returns null when begin is empty or cannot be parsed. A ParseException is printed and not
     * rethrown, so callers must check for null.
     */
    public Date getBeginDate() {
        Date date = null;

        if (!TextUtils.isEmpty(getBegin())) {
            try {
                date = DateHelper.getDateLocalFromUTCString(getBegin());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    public Date getEndDate() {
        Date date = null;

        if (!TextUtils.isEmpty(getEnd())) {
            try {
                date = DateHelper.getDateLocalFromUTCString(getEnd());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Playable needs an episode target and the broadcast-only flag not set; a show target alone is
     * not enough.
     */
    public boolean isPlayable() {
        return getEpisodeTarget() != null && !isEpisodeBroadcastOnly();
    }

    /**
     * Title comes from the show and subtitle from the episode, and begin is copied as the raw
     * start string. The type starts as "Episode" and the branches below may change it and set the
     * target.
     */
    public ListItem toListItem() {
        ListItem listItem = new ListItem();
        listItem.setType("Episode");
        listItem.setTitle(getShowTitle());
        listItem.setSubtitle(getEpisodeTitle());
        listItem.setDescription(getEpisodeDescription());
        listItem.setImages(getImages());
        listItem.setStartDateTime(getBegin());

        // Three cases. With an episode target and not broadcast-only, the row is an Episode
        // pointing at it. Without an episode target and not broadcast-only, it becomes a Show
        // pointing at showTarget, which may itself be null. When broadcast-only, it stays
        // "Episode" with no target set.
        if (episodeTarget != null && !isEpisodeBroadcastOnly()) {
            listItem.setType("Episode");
            listItem.setTarget(episodeTarget);
        } else if (!isEpisodeBroadcastOnly()) {
            listItem.setType("Show");
            listItem.setTarget(showTarget);
        }

        return listItem;
    }

    /**
     * Converts each entry and records its position as the row index. indexOf finds the first
     * element equal to the entry, so repeated entries get the first one's index. A null or empty
     * input sets the items to null, not to an empty list.
     */
    public static DataList toDataList(ArrayList<ScheduleItem> scheduleItems, DataList dataList) {
        ArrayList<ListItem> listItems = null;

        if (scheduleItems != null && scheduleItems.size() > 0) {
            listItems = new ArrayList<>();

            for (ScheduleItem scheduleItem : scheduleItems) {
                ListItem listItem = scheduleItem.toListItem();
                listItem.setIndex(scheduleItems.indexOf(scheduleItem));

                listItems.add(listItem);
            }
        }

        // With no DataList given, a new one is built around a List named "Schedule" of type
        // "NowNextLater". Otherwise the caller's DataList is reused and its items are replaced.
        if (dataList == null) {
            List list = new List();
            list.setName("Schedule");
            list.setType("NowNextLater");

            dataList = new DataList(list);
        }

        dataList.setItems(listItems);

        return dataList;
    }

    /**
     * Follows the same rule as toListItem: the episode target's value when usable, otherwise the
     * show target's value. When neither applies it returns null. Target.getValue() yields "" for a
     * missing value, so a non-null result may still be empty.
     */
    public String getPageId() {
        if (episodeTarget != null && !isEpisodeBroadcastOnly()) {
            return episodeTarget.getValue();
        } else if (showTarget != null) {
            return showTarget.getValue();
        }

        return null;
    }

    /**
     * A missing length reaches Utils as "".
     */
    public double getVideoLengthMS() {
        return Utils.getMillisFromTimestamp(getVideoLength());
    }
}
