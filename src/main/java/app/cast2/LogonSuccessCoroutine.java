/*
 * Reacts to each new logged-in value for a MainActivity. It stores the value in cachedFlag and,
 * only on a change from false to true, sends the logon analytics event, restores navigation and
 * launches LifecycleStartCoroutine. create copies the Boolean argument into loggedIn, invoke runs
 * a fresh instance at once, and invokeSuspend holds the logic without suspending.
 */
package app.cast2;

import com.facebook.imagepipeline.producers.n_2;

import java.util.Hashtable;

import app.viewmodel2.MenuEntry;

import org.zenvarix.R;
import org.zenvarix.ui.activity.MainActivity;

import app.playback.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class LogonSuccessCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public boolean loggedIn;
    public final MainActivity activity;

    public LogonSuccessCoroutine(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        LogonSuccessCoroutine logonSuccessCoroutine = new LogonSuccessCoroutine(this.activity, continuation);
        // The first argument must be a non-null Boolean; anything else fails on the cast or on
        // unboxing.
        logonSuccessCoroutine.loggedIn = ((Boolean) obj).booleanValue();
        return logonSuccessCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        bool.booleanValue();
        LogonSuccessCoroutine logonSuccessCoroutine = (LogonSuccessCoroutine) create(bool, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        logonSuccessCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);
        boolean z = this.loggedIn;
        MainActivity mainActivity = this.activity;
        Boolean bool = mainActivity.cachedFlag;
        boolean z2 = false;
        // Trace: a cachedFlag of null followed by true fires nothing, because it is the first
        // value seen. False then true fires the event, and true then true does not. cachedFlag is
        // updated in every case.
        if ((bool != null && !bool.booleanValue()) && z) {
            z2 = true;
        }
        mainActivity.cachedFlag = Boolean.valueOf(z);
        if (z2) {
            AnalyticsTracker analyticsTracker = mainActivity.analyticsManager;
            if (analyticsTracker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
                throw null;
            }
            // The same table, carrying the events entry, is passed to setVarPair and then to
            // sendAnalytics.
            Hashtable hashtable = new Hashtable();
            hashtable.put("events", "event12");
            AnalyticsTracker.setVarPair(6, "account: logonsuccess", hashtable);
            analyticsTracker.sendAnalytics("logonsuccess", "logon", hashtable);
            // A stored pending page takes priority: the stack is popped back to the loading
            // fragment, which is kept, that page is opened, and the field is cleared so the page
            // opens only once. Otherwise a stored previous destination is popped back to and then
            // cleared.
            if (mainActivity.pendingPage != null) {
                mainActivity.findNavHostController().popBackStack(R.id.loading_fragment, false);
                MenuEntry navMenuItem = mainActivity.pendingPage;
                Intrinsics.checkNotNull(navMenuItem);
                mainActivity.navigateToPage(navMenuItem, false);
                mainActivity.pendingPage = null;
            } else if (mainActivity.previousDestinationId != null) {
                androidx.navigation.NavController navController = mainActivity.findNavHostController();
                Integer num = mainActivity.previousDestinationId;
                Intrinsics.checkNotNull(num);
                navController.popBackStack(num.intValue(), false);
                mainActivity.previousDestinationId = null;
            }
            // Launched in the activity's lifecycle scope, so it is cancelled together with that
            // scope.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LifecycleStartCoroutine(mainActivity, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
