/*
 * A Kotlin suspend lambda takes one Boolean and, when that Boolean is false, posts a refresh task
 * for a ListFragment onto its host activity's UI thread. invoke builds a fresh instance through
 * create, which stores the Boolean in skipUpdates, then runs invokeSuspend directly. The body
 * never suspends, so each call finishes synchronously and returns Unit.
 */
package app.home;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import app.dispatch.TaskRunnable;
import org.zenvarix.ui.activity.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActivityRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create from the lambda's argument; true makes invokeSuspend do nothing.
     */
    public boolean skipUpdates;
    public final ListFragment fragment;

    public ActivityRefreshCoroutine(ListFragment listFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = listFragment;
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        ActivityRefreshCoroutine activityRefreshCoroutine = new ActivityRefreshCoroutine(this.fragment, continuation);
        // Unboxing throws if the argument is null or not a Boolean, before any work runs.
        activityRefreshCoroutine.skipUpdates = ((Boolean) obj).booleanValue();
        return activityRefreshCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        final ActivityRefreshCoroutine activityRefreshCoroutine = (ActivityRefreshCoroutine) create((Boolean) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        activityRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure result, so a failed resume never
        // reaches the UI work.
        kotlin.ResultKt.throwOnFailure(obj);
        if (!this.skipUpdates) {
            final ListFragment listFragment = this.fragment;
            Activity mainActivity;
            FragmentActivity activity = listFragment.getActivity();
            // Any host other than MainActivity skips the refresh silently, including no host at
            // all while the fragment is detached.
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            } else {
                mainActivity = null;
            }
            if (mainActivity != null) {
                mainActivity.runOnUiThread(new TaskRunnable(listFragment, 12));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
