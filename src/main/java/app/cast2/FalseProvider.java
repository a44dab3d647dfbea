/*
 * A zero-arity function whose invoke() always returns Boolean.FALSE. LazyFlag uses its shared
 * INSTANCE.
 */
package app.cast2;

public final class FalseProvider extends A8.j_2 implements z8.a_2 {
    public static final FalseProvider INSTANCE = new FalseProvider(0);

    public FalseProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
