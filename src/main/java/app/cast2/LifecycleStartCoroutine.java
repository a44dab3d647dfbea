/*
 * Coroutine body that calls resetUserData() on the given MainActivity's lifecycle observer.
 * LogonSuccessCoroutine launches it in the activity's lifecycle scope after a logon. It never
 * suspends: invokeSuspend runs straight through and returns Unit.
 */
package app.cast2;

import com.facebook.imagepipeline.producers.n_2;

import org.zenvarix.ui.activity.MainActivity;

import app.playback.AppLifecycleObserver;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleStartCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;

    public LifecycleStartCoroutine(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LifecycleStartCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Makes a fresh instance for the given continuation and runs it at once; the first
        // argument is ignored.
        LifecycleStartCoroutine lifecycleStartCoroutine = (LifecycleStartCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lifecycleStartCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(obj);
        AppLifecycleObserver appLifecycleObserver = this.activity.lifecycleObserver;
        if (appLifecycleObserver != null) {
            appLifecycleObserver.resetUserData();
            return kotlin.Unit.INSTANCE;
        }
        // Reached only when lifecycleObserver was never injected; this throws the
        // uninitialized-property exception naming it.
        Intrinsics.throwUninitializedPropertyAccessException("lifecycleObserver");
        throw null;
    }
}
