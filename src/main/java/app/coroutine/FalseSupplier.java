/*
 * Acts as a zero-argument producer that returns Boolean.FALSE on every call; its shared INSTANCE
 * is built with arity 0.
 */
package app.coroutine;

import app.function.Producer;
import kotlin.jvm.internal.Lambda;

public final class FalseSupplier extends Lambda implements Producer {
    public static final FalseSupplier INSTANCE = new FalseSupplier(0);

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }

    public FalseSupplier(int arity) {
        super(arity);
    }
}
