/*
 * Builds and sends Adobe Analytics calls. Each tracker gets a random session id when it is
 * constructed. When a FirebaseApp is configured, it also asks Firebase Installations for an id,
 * and the result goes to a callback on the main thread. sendAnalytics fills the caller's Hashtable
 * through setVarPair with fixed, time-based, user, referrer, session, identifier and deep-link
 * values, then logs it and sends a copy with trackState. trackEvent logs a table and sends it
 * unchanged with trackAction.
 */
package app.playback;

import callbacks.CallbackAdapter;
import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import android.app.Application;
import android.text.TextUtils;
import callbacks.SwitchingCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.UUID;
import java.util.Map;

public final class AnalyticsTracker {
    public final Application application;
    public final OperationResult deepLinkManager;
    /**
     * This field is mutable and is read on each sendAnalytics call; while it is null, pair 34 is
     * left out.
     */
    public String referrer;
    public final AppSettings settings;
    /**
     * A random UUID that stays fixed for this tracker's lifetime and is sent as pair 35 with every
     * state call.
     */
    public final String sessionId;

    public AnalyticsTracker(AppSettings settings, OperationResult deepLinkManager, Application application) {
        this.settings = settings;
        this.deepLinkManager = deepLinkManager;
        this.application = application;
        String uuid = UUID.randomUUID().toString();
        this.sessionId = uuid;
        // FirebaseInstallations.getInstance() (R8 had inlined it with a read of its static lock as the
        // class-initialisation trigger). Without a configured FirebaseApp (no google_app_id resource
        // for FirebaseInitProvider) getInstance() would throw, so the fetch is skipped then.
        if (!FirebaseApp.getApps(application).isEmpty()) {
            // Completion of the load is handled by the callback on the main-thread executor, after
            // the constructor has returned.
            Task<String> task = FirebaseInstallations.getInstance().getId();
            SwitchingCallback callback = new SwitchingCallback(this, 4);
            CallbackAdapter callbackAdapter = new CallbackAdapter(callback, 11);
            // Only a success listener is attached, so a failed id fetch has no handler here.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callbackAdapter);
        }
    }

    /**
     * Writes the same value under both eVarN and propN; for example, index 5 with "page" gives
     * eVar5=page and prop5=page. A null value adds nothing, which also keeps Hashtable.put from
     * throwing on null.
     */
    public static void setVarPair(int index, String str, Hashtable<String, String> hashtable) {
        if (str != null) {
            hashtable.put("eVar" + index, str);
            hashtable.put("prop" + index, str);
        }
    }

    /**
     * Sends the table as given, without the standard pairs that sendAnalytics adds.
     */
    public static void trackEvent(String str, Hashtable<String, String> hashtable) {
        System.out.println((Object) ("[ANA_TRA] track: " + str + ", " + hashtable));
        Analytics.trackAction(str, (Map) hashtable);
    }

    /**
     * str fills pair 21 and str2 is the state name. The caller's table is changed in place, so the
     * added entries stay in it after the call.
     */
    public final void sendAnalytics(String str, String str2, Hashtable<String, String> hashtable) {
        // string resource 2132017190
        setVarPair(4, application.getResources().getString(2132017190), hashtable);
        setVarPair(5, "page", hashtable);
        setVarPair(8, "Repeat", hashtable);
        Locale locale = Locale.US;
        // The minute is rounded down to the half hour. At 14:45 the minute is 45, which gives the
        // pattern "h:30a" and the value "2:30PM"; at 14:10 the value is "2:00PM".
        String minute = new SimpleDateFormat("m", locale).format(new Date());
        int intValue = Integer.parseInt(minute);
        String halfHourString = intValue >= 30 ? "30" : "00";
        String hourMinuteString = new SimpleDateFormat("h:" + halfHourString + "a", locale).format(new Date());
        setVarPair(10, hourMinuteString, hashtable);
        // The full weekday name in US English, such as "Monday".
        String format = new SimpleDateFormat("EEEE", locale).format(new Date());
        setVarPair(11, format, hashtable);
        AppSettings appSettings = settings;
        if (appSettings.isLoggedIn()) {
            String userFirstName = appSettings.getUserFirstName();
            // Pair 19 and visitorID are added only for a logged-in user with a non-empty first
            // name.
            if (!(userFirstName == null || userFirstName.length() == 0)) {
                setVarPair(19, settings.getUserFirstName(), hashtable);
                hashtable.put("visitorID", settings.getUserFirstName());
            }
        }
        // Null becomes the empty string, so pair 21 is always present.
        if (str == null) {
            str = "";
        }
        setVarPair(21, str, hashtable);
        String str3 = referrer;
        if (str3 != null) {
            setVarPair(34, str3, hashtable);
        }
        setVarPair(35, sessionId, hashtable);
        if (!TextUtils.isEmpty(Config.getUserIdentifier())) {
            setVarPair(39, Config.getUserIdentifier(), hashtable);
        }
        OperationResult result = deepLinkManager;
        // Pair 40 is added only when the result succeeded and carries a non-empty message.
        if (result.success) {
            String str4 = result.message;
            if (!(str4 == null || str4.length() == 0)) {
                setVarPair(40, deepLinkManager.message, hashtable);
            }
        }
        System.out.println((Object) ("[ANA_TRA] track: " + str2 + ", " + hashtable));
        // trackState gets a HashMap holding the same entries, not the Hashtable itself.
        HashMap<String, String> map = new HashMap<>(hashtable);
        Analytics.trackState(str2, (Map) map);
    }
}
