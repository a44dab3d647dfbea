package app.viewmodel2;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Mapping steps of the view models' streams.
 */
public final class StreamFunctions implements Function<Object, Object> {
    /** The queued items as a list of their own, detached from the queue's state. */
    public static final StreamFunctions queueList = new StreamFunctions(0);

    public final int kind;

    public StreamFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return new ArrayList((Collection) value);
    }
}
