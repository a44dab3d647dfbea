package app.viewmodel2;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.Triple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Mapping steps of the view models' streams.
 */
public final class StreamFunctions implements Function<Object, Object>, Function3<Object, Object, Object, Object>, Predicate<Object> {
    /**
     * The queued items as a list of their own, detached from the queue's state, handed on as the one
     * element of a list: ContentListHandler publishes the first element, so an empty queue gives an
     * empty list rather than no element.
     */
    public static final StreamFunctions queueList = new StreamFunctions(0);

    /** MediaViewModel: the play-next list, the page-loaded flag and the live flag, as one Triple. */
    public static final StreamFunctions playNextCombiner = new StreamFunctions(1);
    /** The play-next list goes on the page once it is loaded, and only while no live stream plays. */
    public static final StreamFunctions playNextSelector = new StreamFunctions(2);
    /** MediaViewModel: the live schedule items, the page-loaded flag and the live flag, as one Triple. */
    public static final StreamFunctions liveCombiner = new StreamFunctions(3);
    /** The live schedule goes on the page once it is loaded, and only while a live stream plays. */
    public static final StreamFunctions liveSelector = new StreamFunctions(4);

    public final int kind;

    public StreamFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return Collections.singletonList(new ArrayList((Collection) value));
    }

    /** Kinds 1 and 3: the three latest values, in the order the sources were given. */
    @Override
    public Object apply(Object items, Object pageLoaded, Object live) {
        return new Triple(items, pageLoaded, live);
    }

    /** Kinds 2 and 4: the second value is the page-loaded flag, the third the live flag. */
    @Override
    public boolean test(Object value) {
        Triple triple = (Triple) value;
        boolean loaded = Boolean.TRUE.equals(triple.getSecond());
        boolean live = Boolean.TRUE.equals(triple.getThird());
        return loaded && (kind == 4 ? live : !live);
    }
}
