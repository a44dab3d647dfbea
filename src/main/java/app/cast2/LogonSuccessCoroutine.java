package app.cast2;

import com.facebook.imagepipeline.producers.n_2;
import com.google.firebase.messaging.j_2;

import java.util.Hashtable;

import navigation.NavMenuItem;

import org.zenvarix.R;
import org.zenvarix.ui.activity.MainActivity;

import app.playback.AnalyticsTracker;

/**
 * Reacts to each logged-in value. Analytics and navigation run only when the value changes from
 * false to true.
 */
public final class LogonSuccessCoroutine extends t8.i_2 implements z8.e_2 {
    public boolean loggedIn;
    public final MainActivity activity;

    public LogonSuccessCoroutine(MainActivity mainActivity, r8.e_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final r8.e_2 b(Object obj, r8.e_2 continuation) {
        LogonSuccessCoroutine logonSuccessCoroutine = new LogonSuccessCoroutine(this.activity, continuation);
        // obj must be a non-null Boolean; null fails while unboxing.
        logonSuccessCoroutine.loggedIn = ((Boolean) obj).booleanValue();
        return logonSuccessCoroutine;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        bool.booleanValue();
        LogonSuccessCoroutine logonSuccessCoroutine = (LogonSuccessCoroutine) b(bool, (r8.e_2) obj2);
        n8.m_2 unit = n8.m_2.a;
        logonSuccessCoroutine.r(unit);
        return unit;
    }

    @Override
    public final Object r(Object obj) {
        s8.a_2 suspended = s8.a_2.COROUTINE_SUSPENDED;
        n_2.K(obj);
        boolean z = this.loggedIn;
        MainActivity mainActivity = this.activity;
        Boolean bool = mainActivity.cachedFlag;
        boolean z2 = false;
        // A null cachedFlag, as on the first emission, never triggers. Examples: null then true
        // gives nothing, false then true triggers, true then true gives nothing.
        if ((bool != null && !bool.booleanValue()) && z) {
            z2 = true;
        }
        // This is updated on every emission, before any of the logon work.
        mainActivity.cachedFlag = Boolean.valueOf(z);
        if (z2) {
            AnalyticsTracker analyticsTracker = mainActivity.analyticsManager;
            // analyticsManager must be injected before a logon transition.
            if (analyticsTracker == null) {
                j_2.w0("analyticsManager");
                throw null;
            }
            Hashtable hashtable = new Hashtable();
            hashtable.put("events", "event12");
            AnalyticsTracker.setVarPair(6, "account: logonsuccess", hashtable);
            analyticsTracker.sendAnalytics("logonsuccess", "logon", hashtable);
            // pendingPage takes priority over previousDestinationId. Whichever is used is cleared
            // so the next logon does not reuse it.
            if (mainActivity.pendingPage != null) {
                D0.d_2.u(mainActivity).q(R.id.logging_fragment, false);
                NavMenuItem navMenuItem = mainActivity.pendingPage;
                j_2.j(navMenuItem);
                mainActivity.navigateToPage(navMenuItem, false);
                mainActivity.pendingPage = null;
            } else if (mainActivity.previousDestinationId != null) {
                G1.u_2 navController = D0.d_2.u(mainActivity);
                Integer num = mainActivity.previousDestinationId;
                j_2.j(num);
                navController.q(num.intValue(), false);
                mainActivity.previousDestinationId = null;
            }
            // Every false-to-true transition also starts a LifecycleStartCoroutine, which calls
            // resetUserData.
            n_2.z(M3.a_2.j(mainActivity), null, 0, new LifecycleStartCoroutine(mainActivity, null), 3);
        }
        return n8.m_2.a;
    }
}
