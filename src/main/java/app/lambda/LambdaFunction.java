package app.lambda;

import kotlin.jvm.internal.Lambda;

/** Kotlin's compiled-lambda base (kotlin.jvm.internal.Lambda) with the arity its subclasses give. */
public abstract class LambdaFunction extends Lambda {
    public LambdaFunction(int arity) {
        super(arity);
    }
}
