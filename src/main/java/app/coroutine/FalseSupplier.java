package app.coroutine;

import app.function.Producer;
import app.lambda.LambdaFunction;

/**
 * Shared zero-arity producer that always returns Boolean.FALSE.
 */
public final class FalseSupplier extends LambdaFunction implements Producer {
    public static final FalseSupplier INSTANCE = new FalseSupplier(0);

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }

    public FalseSupplier(int arity) {
        super(arity);
    }
}
