package androidx.fragment.app;

import kotlin.jvm.functions.Function0;

/**
 * The fragment-ktx lambdas of `by activityViewModels()` and `by navArgs()`, as the shrinker merged
 * them in the TV code's build (map B): the kind picks the lambda. Only the kinds of the files in the
 * build are written.
 */
public final class r1_2 implements Function0<Object> {
    private final Fragment fragment;
    private final int kind;

    public r1_2(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 16: case 19: case 21: // store producer
                return fragment.requireActivity().getViewModelStore();
            case 17: case 20: case 22: // factory producer
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 18: // owner producer
                return fragment;
            case 10: { // nav-args producer
                android.os.Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            default:
                throw new IllegalStateException("r1_2 kind " + kind + " is not in the build");
        }
    }
}
