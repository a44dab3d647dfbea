/*
 * String values of list types that List compares with its own type, ignoring case, to decide
 * dynamic content and airing-time display.
 */
package org.obtavex.android.common.model;

public class ListType {
    public static final String FAVORITE_SHOWS    = "FavoriteShows";
    public static final String FAVORITE_EPISODES = "FavoriteEpisodes";
    /**
     * The value MyDownloads differs from the constant's name; matching uses the value.
     */
    public static final String DOWNLOADS         = "MyDownloads";
    public static final String PLAY_HISTORY      = "PlayHistory";
    public static final String NOW_NEXT_LATER    = "NowNextLater";
    public static final String CURRENT_EVENTS    = "EventCurrent";
    /**
     * Same value as List.CONTENT_TYPE_MANAGED, but the two are compared against different fields.
     */
    public static final String MANAGED           = "Managed";
    public static final String FILTERED_SCHEDULE = "FilteredSchedule";
    public static final String SHOW_SEASON       = "ShowSeason";
    public static final String SHOW_POSTS        = "ShowPosts";
    public static final String SHOW_CAST_MEMBERS = "ShowCastMembers";
    public static final String SEARCH            = "Search";
    public static final String TINT_UP           = "TintUp";
}
