/*
 * Models an episode that Gson parses from JSON, extending Item, and derives display and tracking
 * strings from its fields. Most getters replace a null field with "", so the derived methods can
 * test and concatenate without null checks. The start time comes either from a Date set directly
 * or from parsing the startDate string, and isFutureEvent compares that result with the current
 * time.
 */
package org.obtavex.android.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.obtavex.android.common.util.DateHelper;
import org.obtavex.android.common.util.Utils;

public class Episode extends Item
{
	@SerializedName("id")
	@Expose
	private String id;

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("shortTitle")
	@Expose
	private String shortTitle;

	@SerializedName("description")
	@Expose
	private String description;

	@SerializedName("shortDescription")
	@Expose
	private String shortDescription;

	@SerializedName("showTitle")
	@Expose
	private String showTitle;

	@SerializedName("showId")
	@Expose
	private String showId;

	@SerializedName("seasonTitle")
	@Expose
	private String seasonTitle;

	@SerializedName("rating")
	@Expose
	private String rating;

	@SerializedName("shareTemplate")
	@Expose
	private ShareTemplate shareTemplate;

	@SerializedName("downloadable")
	@Expose
	private boolean downloadable;

	/**
	 * Has no Gson annotations and is set only by setStartDate; when present it wins over
	 * startDateTime.
	 */
	private Date actualStartDate = null;


	@SerializedName("startDate")
	@Expose
	private String startDateTime;

	@SerializedName("requireLogin")
	@Expose
	private Boolean requireLogin;

	@SerializedName("length")
	@Expose
	private String length;

	public Episode() {}

	public Episode(String id, String title, String showTitle)
	{
		this.id = id;
		this.title = title;
		this.showTitle = showTitle;
	}

	public String getId() { return this.id == null ? "" : this.id; }
	public String getTitle() { return this.title == null ? "" : this.title; }
	public String getShortTitle() { return this.shortTitle == null ? "" : this.shortTitle; }
	public String getDescription() { return this.description == null ? "" : this.description; }
	public String getShortDescription() { return this.shortDescription == null ? "" : this.shortDescription; }
	public String getShowTitle() { return this.showTitle == null ? "" : this.showTitle; }
	public String getShowId() { return this.showId == null ? "" : this.showId; }
	public String getSeasonTitle() { return this.seasonTitle == null ? "" : this.seasonTitle; }
	public String getRating() { return this.rating == null ? "" : this.rating; }
	public ShareTemplate getShareTemplate() { return this.shareTemplate; }
	public boolean isDownloadable() { return this.downloadable; }


	public String getStartDateTime() {
		return startDateTime == null ? "" : startDateTime;
	}

	public boolean isRequireLogin() {
		return requireLogin == null ? false : requireLogin;
	}

	public String getLength() {
		return this.length == null ? "" : this.length;
	}

	public void setShareTemplate(ShareTemplate shareTemplate){
		this.shareTemplate = shareTemplate;
	}

	public void setStartDateTime(String startDateTime){
		this.startDateTime = startDateTime;
	}

	/**
	 * Cuts the title to 69 characters, lowercases it in the US locale and turns each space into a
	 * hyphen, so "Pilot Part One" gives "pilot-part-one".
	 */
	public String getTrackingTitle()
	{
		String trackingTitle = this.getTitle();
		if (trackingTitle.length() > 69) {
			trackingTitle = trackingTitle.substring(0, 69);
		}
		trackingTitle = trackingTitle.toLowerCase(Locale.US);
		trackingTitle = trackingTitle.replaceAll(" ", "-");
		return trackingTitle;
	}

	/**
	 * Same steps as getTrackingTitle, but applied to the show title with a 30-character limit.
	 */
	public String getTrackingShowTitle() {
		String showTitle = this.getShowTitle();
		if (showTitle.length() > 30) {
			showTitle = showTitle.substring(0, 30);
		}
		showTitle = showTitle.toLowerCase(Locale.US);
		showTitle = showTitle.replaceAll(" ", "-");
		return showTitle;
	}

	/**
	 * Joins the season title, the given video's length and the rating with " | ", skipping empty
	 * parts, and always ends with HD. For example, "Season 1", "22:00" and "TV-PG" give "Season 1
	 * | 22:00 | TV-PG | HD", and all empty gives "HD". The length comes from episodeVideo, not
	 * from this episode's own length field.
	 */
	public String getInfoText(Video episodeVideo) {
		String text = "";
		if (!TextUtils.isEmpty(this.getSeasonTitle())) {
			text += this.getSeasonTitle();
		}
		if (episodeVideo != null && !TextUtils.isEmpty(episodeVideo.getLength())) {
			if (text.length() > 0) {
				text += " | ";
			}
			text += episodeVideo.getLength();
		}
		if (!TextUtils.isEmpty(this.getRating())) {
			if (text.length() > 0) {
				text += " | ";
			}
			text += this.getRating();
		}
		if (text.length() > 0) {
			text += " | ";
		}
		text += "HD";

		return text;
	}

	public void setStartDate(Date date) {
		this.actualStartDate = date;
	}
	/**
	 * A set Date is returned directly; otherwise the string is parsed on each call, and a missing
	 * or unparsable string yields null after the parse error is printed.
	 */
	public Date getStartDate() {
		if (this.actualStartDate != null) {
			return this.actualStartDate;
		}
		if (!TextUtils.isEmpty(getStartDateTime())) {
			try {
				return DateHelper.getDateLocalFromUTCString(getStartDateTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * False when no start date is known or the start is at or before now; true only for a strictly
	 * later date.
	 */
	public boolean isFutureEvent() {
		Date eventDate = this.getStartDate();
		Date now = new Date();
		if (eventDate != null && eventDate.compareTo(now) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Converts the length string through Utils.getMillisFromTimestamp; an absent length passes ""
	 * to it.
	 */
	public double getLengthMS() {
		return Utils.getMillisFromTimestamp(this.getLength());
	}

	@Override
	public String toString() {
		return "[Episode] " + this.getShowTitle() + " : " + this.getTitle() + " (" + this.getId() + ")";
	}
}
