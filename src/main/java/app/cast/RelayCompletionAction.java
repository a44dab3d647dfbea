/*
 * Completion callback for CastLauncher's pipeline that only prints a done line. The shared
 * INSTANCE is built with arity 0 to match Function0.
 */
package app.cast;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RelayCompletionAction extends Lambda<Unit> implements Function0<Unit> {
    public static final RelayCompletionAction INSTANCE = new RelayCompletionAction(0);

    public RelayCompletionAction(int arity) {
        super(arity);
    }

    @Override public final Unit invoke() {
        String outputMsg = "[CastLauncher] [itemRelay-Media] Done!";
        System.out.println(outputMsg);

        return Unit.INSTANCE;
    }
}
