/*
 * Wraps another flow so that each collection runs through a SettingReader built around the
 * caller's collector with code 7. The delegate's suspension marker is passed through; otherwise
 * Unit is returned.
 */
package app.playback;

import core.Unit;
import coroutines.Continuation;
import flow.Flow;
import flow.ValueCollector;
import intrinsics.CoroutineState;

public final class FlowWrapper implements Flow {
    public final Flow delegate;

    public FlowWrapper(Flow delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(ValueCollector collector, Continuation continuation) {
        SettingReader settingReader = new SettingReader(collector, 7);
        Object collect = delegate.collect(settingReader, continuation);
        return collect == CoroutineState.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
