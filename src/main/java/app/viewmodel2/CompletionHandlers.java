/*
 * Supplies named onComplete handlers for the view models' subscriptions. Every field holds its own
 * instance of the same class, and invoke does nothing but return Unit, so completing a stream only
 * ends its subscription.
 */
package app.viewmodel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The onComplete handlers of the phone view models' subscriptions. The streams they follow are
 * long-lived, so completing needs no action beyond ending the subscription.
 */
public final class CompletionHandlers implements Function0<Unit> {
    /**
     * Every instance behaves the same; the field names only tell the handlers apart.
     */
    public static final CompletionHandlers queueList = new CompletionHandlers();
    public static final CompletionHandlers categories = new CompletionHandlers();
    public static final CompletionHandlers user = new CompletionHandlers();
    public static final CompletionHandlers onDayInputComplete = new CompletionHandlers();
    public static final CompletionHandlers onPageInputComplete = new CompletionHandlers();
    public static final CompletionHandlers onSectionListsComplete = new CompletionHandlers();
    public static final CompletionHandlers onSectionListComplete = new CompletionHandlers();
    public static final CompletionHandlers onListInputComplete = new CompletionHandlers();
    public static final CompletionHandlers onPlayerComplete = new CompletionHandlers();
    public static final CompletionHandlers onPageFilterComplete = new CompletionHandlers();
    public static final CompletionHandlers onRefreshComplete = new CompletionHandlers();
    public static final CompletionHandlers homeCompleted = new CompletionHandlers();
    public static final CompletionHandlers playNext = new CompletionHandlers();
    public static final CompletionHandlers live = new CompletionHandlers();

    @Override
    public Unit invoke() {
        // Returning Unit.INSTANCE fulfils Function0<Unit>, so calling a handler has no other
        // effect.
        return Unit.INSTANCE;
    }
}
