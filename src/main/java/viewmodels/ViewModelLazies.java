/*
 * Gives the search screen a second name for the same call. It adds nothing and forwards its
 * arguments in order to FragmentViewModels.createViewModelLazy.
 */
package viewmodels;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** FragmentViewModelLazyKt.createViewModelLazy, as the TV search screen names it. */
public final class ViewModelLazies {
    private ViewModelLazies() {}

    public static ViewModelLazy create(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
            Function0 extrasProducer, Function0 factoryProducer) {
        return FragmentViewModels.createViewModelLazy(fragment, viewModelClass, storeProducer, extrasProducer,
                factoryProducer);
    }
}
