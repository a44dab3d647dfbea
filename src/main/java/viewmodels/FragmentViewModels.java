/*
 * Forwards to the fragment library's createViewModelLazy and returns the result typed as
 * ViewModelLazy. The store, creation-extras and factory producers pass through unchanged.
 */
package viewmodels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** FragmentViewModelLazyKt.createViewModelLazy, as the TV code's build (map B) names it. */
public final class FragmentViewModels {
    private FragmentViewModels() {}

    @SuppressWarnings("unchecked")
    public static ViewModelLazy createViewModelLazy(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
            Function0 extrasProducer, Function0 factoryProducer) {
        // Nothing is created here: the view model is fetched or built when the lazy's value is
        // first read.
        return (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer,
                extrasProducer, factoryProducer);
    }
}
