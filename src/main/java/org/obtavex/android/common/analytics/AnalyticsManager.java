/*
 * Builds analytics payloads for screens and user actions and sends them through the Adobe Mobile
 * SDK. Each public method fills a fresh Hashtable with its own numbered entries, and
 * addPropEVarNums writes each entry as a matching eVar/prop pair. Screen methods then hand the
 * table to trackPageView, which adds the shared fields and calls Analytics.trackState. Action
 * methods call Analytics.trackAction directly, so they carry none of the shared fields. The static
 * sessionId and platformVar are shared by every call, so setPlatformVar must run before the first
 * page view for slot 4 to hold a real value.
 */
package org.obtavex.android.common.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Visitor;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

import org.obtavex.android.common.app.AppSettings;
import org.obtavex.android.common.model.Episode;
import org.obtavex.android.common.model.Show;
import org.obtavex.android.common.util.DateHelper;

public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    /**
     * Generated once when the class loads, so every page view in one process carries the same id
     * in slot 35. It is public and writable, so other code can replace it.
     */
    public static String sessionId = UUID.randomUUID().toString();
    /**
     * Empty until setPlatformVar is called; trackPageView sends whatever it holds at that moment
     * as slot 4.
     */
    private static String platformVar = "";

    public static void setPlatformVar(String platformVar) {
        AnalyticsManager.platformVar = platformVar;
    }

    public static void trackHome(Context context)
    {
        String pageName = "home";
        String channel = "home";
        // Fixed content id for the home screen, sent as slot 21. The live, search and account
        // methods below each use their own fixed id the same way.
        String contentId = "a647ae5a-a3b8-42ea-9438-a0771b7bc1b5";
        Hashtable<String, Object> contextData = new Hashtable<>();
        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackShow(Show show, String guideDisplayString, Context context)
    {
        String pageName = show.getTrackingTitle();
        String contentId = show.getId();
        String channel = "shows";
        Hashtable<String, Object> contextData = new Hashtable<>();
        addPropEVarNums(6, "shows: show", contextData);

        // The guide label goes into slot 33 only when it is non-empty, so a null or blank label
        // leaves that slot out.
        if (!TextUtils.isEmpty(guideDisplayString)) {
            addPropEVarNums(33, guideDisplayString, contextData);
        }

        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackEpisode(Episode episode, String guideDisplayString, Context context)
    {
        // Joins the show and episode tracking titles with a hyphen, e.g. "ShowA-Episode 3"; a null
        // title would appear as the text "null".
        String pageName = episode.getTrackingShowTitle() + "-" + episode.getTrackingTitle();
        String contentId = episode.getId();
        String channel = "watch";
        Hashtable<String, Object> contextData = new Hashtable<>();
        addPropEVarNums(6, "watch: episode", contextData);
        addPropEVarNums(7, "VOD", contextData);

        if (!TextUtils.isEmpty(guideDisplayString)) {
            addPropEVarNums(33, guideDisplayString, contextData);
        }

        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackLive(Context context)
    {
        String pageName = "livetv";
        String channel = "watch";
        String contentId = "c8268dfe-b8c6-4bcc-b1c4-9a27e3fe199e";
        Hashtable<String, Object> contextData = new Hashtable<>();
        addPropEVarNums(6, "watch: " + pageName, contextData);
        addPropEVarNums(7, "Live", contextData);

        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackSearch(Context context)
    {
        String pageName = "search";
        String channel = "search";
        String contentId = "20f3f9a8-ba17-4a4f-b50f-c32418876611";
        Hashtable<String, Object> contextData = new Hashtable<>();

        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackSearchResults(String searchTerm, int resultCount, Context context)
    {
        String pageName = "search";
        String channel = "search";
        String contentId = "20f3f9a8-ba17-4a4f-b50f-c32418876611";
        Hashtable<String, Object> contextData = new Hashtable<>();
        addPropEVarNums(1, searchTerm, contextData);
        contextData.put("events", "event1");
        // The result count goes to slot 2 as its decimal text, and any count of zero or less is
        // sent as the word "zero", e.g. 12 gives "12" and 0 gives "zero".
        if (resultCount > 0) {
            addPropEVarNums(2, resultCount + "", contextData);
        } else {
            addPropEVarNums(2, "zero", contextData);
        }
        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackLogon(Context context)
    {
        String pageName = "logon";
        String channel = "account";
        String contentId = "9e7e40a6-81f1-497b-bf5b-6cc8e916069d";
        Hashtable<String, Object> contextData = new Hashtable<>();
        addPropEVarNums(6, "account: " + pageName, contextData);

        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackLogonSuccess(Context context)
    {
        String pageName = "logon";
        String channel = "account";
        String contentId = "19150cda-4116-4417-96aa-0216aa3824db";
        Hashtable<String, Object> contextData = new Hashtable<>();
        contextData.put("events", "event12");
        // Slot 6 becomes "account: logonsuccess" with no space before "success", while the page
        // name stays "logon".
        addPropEVarNums(6, "account: " + pageName + "success", contextData);

        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackLogoff(Context context)
    {
        String pageName = "logoff";
        String channel = "account";
        String contentId = "c7a946f4-5a97-43f2-b8de-8d3d5a37bc92";
        Hashtable<String, Object> contextData = new Hashtable<>();
        contextData.put("events", "event12");
        addPropEVarNums(6, "account: " + pageName, contextData);

        trackPageView(channel, pageName, contentId, contextData, context);
    }

    public static void trackSocialShare(String shareType)
    {
        Hashtable<String, Object> contextData = new Hashtable<>();
        contextData.put("events", "event10");
        // Matching is a case-insensitive substring test, so "com.twitter.android" sets slot 18 to
        // "Twitter". A null or unmatched share type still sends event10, but without slot 18.
        if (shareType != null && shareType.toLowerCase().contains("twitter")) {
            addPropEVarNums(18, "Twitter", contextData);
        }
        else if (shareType != null && shareType.toLowerCase().contains("facebook")) {
            addPropEVarNums(18, "Facebook", contextData);
        }
        Analytics.trackAction("Social Share", contextData);
    }

    public static void trackAddFavroite(String episodeName)
    {
        // A null or empty episode name sends nothing at all; the three download methods below
        // follow the same rule.
        if (TextUtils.isEmpty(episodeName)) {
            return;
        }
        Hashtable<String, Object> contextData = new Hashtable<>();
        contextData.put("events", "event20");
        addPropEVarNums(3, episodeName, contextData);
        Analytics.trackAction("Add to Playlist", contextData);
    }

    public static void trackDownload(String episodeName)
    {
        if (TextUtils.isEmpty(episodeName)) {
            return;
        }
        Hashtable<String, Object> contextData = new Hashtable<>();
        contextData.put("events", "event32");
        addPropEVarNums(3, episodeName, contextData);
        Analytics.trackAction("Download", contextData);
    }

    public static void trackDownloadPlay(String episodeName)
    {
        if (TextUtils.isEmpty(episodeName)) {
            return;
        }
        Hashtable<String, Object> contextData = new Hashtable<>();
        contextData.put("events", "event33");
        addPropEVarNums(3, episodeName, contextData);
        Analytics.trackAction("Download Play", contextData);
    }

    public static void trackDownloadPause(String episodeName, int playheadTime)
    {
        if (TextUtils.isEmpty(episodeName)) {
            return;
        }
        Hashtable<String, Object> contextData = new Hashtable<>();
        // The playhead is attached as the event's value, e.g. playheadTime 125 gives "events" =
        // "event34=125".
        contextData.put("events", "event34=" + playheadTime);
        addPropEVarNums(3, episodeName, contextData);
        Analytics.trackAction("Download Pause", contextData);
    }

    /**
     * Writes one value under both eVarN and propN, e.g. num 6 gives the keys "eVar6" and "prop6".
     * A null value is skipped, which matters because Hashtable throws NullPointerException on null
     * values. A later call with the same num overwrites the earlier pair.
     */
    private static void addPropEVarNums(int num, String value, Hashtable<String, Object> data) {
        if (data != null && value != null) {
            data.put("eVar" + num, value);
            data.put("prop" + num, value);
        }
    }

    /**
     * Rounds the current time down to its half hour and writes the minute in literally. At 2:47
     * the minute 47 is at least 30, so the pattern becomes "h:30a" and yields a label such as
     * "2:30PM"; at 9:05 the pattern is "h:00a".
     */
    private static String getCurTrackTime() {
        String minute = "00";
        if (Integer.parseInt(DateHelper.getFormattedStringFromDate(new Date(), "m"))>=30)
        {
            minute = "30";
        }
        String curTrackTime = DateHelper.getFormattedStringFromDate(new Date(), "h:"+minute+"a");
        return curTrackTime;
    }

    /**
     * Adds the shared fields after the caller's own entries, so a caller entry with the same key
     * would be replaced. The slot numbers callers use (1, 2, 6, 7, 33) do not collide with these.
     */
    private static void trackPageView(String channel, String pageName, String contentId, Hashtable<String, Object> contextData, Context context)
    {
        contextData.put("channel", channel);
        addPropEVarNums(4, platformVar,contextData);
        addPropEVarNums(5, "page",contextData);
        addPropEVarNums(8, "Repeat",contextData);
        addPropEVarNums(10, getCurTrackTime(), contextData);
        addPropEVarNums(11, DateHelper.getFormattedStringFromDate(new Date(), "EEEE"), contextData);
        addPropEVarNums(21, contentId, contextData);

        // Looked up on every page view; slot 34 is added only when the Firebase instance id is
        // non-empty.
        String firebaseToken = FirebaseInstanceId.getInstance().getId();
        if (!TextUtils.isEmpty(firebaseToken)) {
            addPropEVarNums(34, firebaseToken, contextData);
        }

        addPropEVarNums(35, sessionId, contextData);

        // Slot 39 gets the Experience Cloud id when the Adobe Visitor service returns one;
        // otherwise the slot is left out.
        String experienceCloudId = Visitor.getMarketingCloudId();
        if (!TextUtils.isEmpty(experienceCloudId)) {
            addPropEVarNums(39, experienceCloudId, contextData);
        }

        // When a user id is stored, it is sent both as slot 19 and under the SDK's visitorID key;
        // with no stored id, neither is sent.
        if (AppSettings.getUserId(context) != null) {
            addPropEVarNums(19, AppSettings.getUserId(context), contextData);
            contextData.put("visitorID", AppSettings.getUserId(context));
        }
        Analytics.trackState(pageName, contextData);
    }
}
