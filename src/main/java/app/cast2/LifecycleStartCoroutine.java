package app.cast2;

import com.facebook.imagepipeline.producers.n_2;
import com.google.firebase.messaging.j_2;

import org.zenvarix.ui.activity.MainActivity;

import app.playback.AppLifecycleObserver;

/**
 * Calls resetUserData on the activity's lifecycleObserver once and completes with the unit value.
 */
public final class LifecycleStartCoroutine extends t8.i_2 implements z8.e_2 {
    public final MainActivity activity;

    public LifecycleStartCoroutine(MainActivity mainActivity, r8.e_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final r8.e_2 b(Object obj, r8.e_2 continuation) {
        return new LifecycleStartCoroutine(this.activity, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Each call builds a fresh instance through b and runs its body once. The result is always
        // the unit value.
        LifecycleStartCoroutine lifecycleStartCoroutine = (LifecycleStartCoroutine) b((K8.y_2) obj, (r8.e_2) obj2);
        n8.m_2 unit = n8.m_2.a;
        lifecycleStartCoroutine.r(unit);
        return unit;
    }

    @Override
    public final Object r(Object obj) {
        s8.a_2 suspended = s8.a_2.COROUTINE_SUSPENDED;
        n_2.K(obj);
        // lifecycleObserver must be injected before this runs. Otherwise the field name is
        // reported and a NullPointerException follows.
        AppLifecycleObserver appLifecycleObserver = this.activity.lifecycleObserver;
        if (appLifecycleObserver != null) {
            appLifecycleObserver.resetUserData();
            return n8.m_2.a;
        }
        j_2.w0("lifecycleObserver");
        throw null;
    }
}
