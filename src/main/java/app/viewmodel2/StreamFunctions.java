package app.viewmodel2;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Mapping steps of the view models' streams.
 */
public final class StreamFunctions implements Function<Object, Object> {
    /**
     * The queued items as a list of their own, detached from the queue's state, handed on as the one
     * element of a list: ContentListHandler publishes the first element, so an empty queue gives an
     * empty list rather than no element.
     */
    public static final StreamFunctions queueList = new StreamFunctions(0);

    public final int kind;

    public StreamFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return Collections.singletonList(new ArrayList((Collection) value));
    }
}
