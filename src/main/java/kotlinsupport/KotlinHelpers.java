package kotlinsupport;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin helpers as the TV QR link and search screens name them; each hands on to helpers.KotlinHelpers. */
public final class KotlinHelpers {
    private KotlinHelpers() {}

    public static androidx.lifecycle.LifecycleCoroutineScopeImpl lifecycleScope(androidx.lifecycle.LifecycleOwner owner) {
        return helpers.KotlinHelpers.getLifecycleScope(owner);
    }

    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, Object context, int start,
            kotlin.jvm.functions.Function2 block, int defaults) {
        return helpers.KotlinHelpers.launch(scope, context, start, block, defaults);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
