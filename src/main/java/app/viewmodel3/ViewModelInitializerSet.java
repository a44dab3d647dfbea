/*
 * Factory that builds a ViewModel by finding the initializer whose clazz equals the requested
 * class and applying its mapper to the creation extras. The Class overload does this lookup
 * itself, while the KClass overload hands this factory, the class and the extras to
 * ErrorThrower.createFromKClass. An IllegalArgumentException naming the class is thrown when
 * nothing matches, when the matched mapper is null, or when it returns null.
 */
package app.viewmodel3;

import jvmreflect.KClassImpl;

import jvmreflect.Reflection;

import reflect.KClass;

import factories.ErrorThrower;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ViewModelProvider;

import app.function.Mapper;

import com.facebook.imagepipeline.nativecode.b_2;


import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link ViewModelProvider.Factory} that uses one or more {@link ViewModelInitializer} to construct a new value
 * of {@link ViewModel} for the given class using the provided {@link CreationExtras}.
 */
public final class ViewModelInitializerSet implements ViewModelProvider.Factory {
    public final ViewModelInitializer[] initializers;

    public ViewModelInitializerSet(ViewModelInitializer... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final ViewModel create(KClass modelClass, CreationExtras extras) {
        return ErrorThrower.createFromKClass(this, modelClass, extras);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(extras, "extras");
        // Converts the Java class to a KClass so it can be compared by equality with each
        // initializer's clazz.
        KClassImpl kClass = Reflection.getOrCreateKotlinClass(modelClass);
        ViewModelInitializer[] initializers = this.initializers;
        // The search runs over a copy of the array. It stops at the first match, so when two
        // initializers share a class, the earlier one wins.
        ViewModelInitializer[] initializerArr = Arrays.copyOf(initializers, initializers.length);
        Intrinsics.checkNotNullParameter(initializerArr, "initializers");
        int i = 0;
        int length = initializerArr.length;
        ViewModelInitializer viewModelInitializer = null;
        while (true) {
            if (i < length) {
                viewModelInitializer = initializerArr[i];
                if (!Intrinsics.areEqual(viewModelInitializer.clazz, kClass)) {
                    i++;
                } else {
                    break;
                }
            } else {
                // Running off the end resets the variable, so the last non-matching initializer is
                // not used by mistake.
                viewModelInitializer = null;
                break;
            }
        }
        ViewModel viewModel = null;
        if (viewModelInitializer != null) {
            Mapper initializer = viewModelInitializer.initializer;
            if (initializer != null) {
                viewModel = (ViewModel) initializer.apply(extras);
            }
        }
        // A null result from the mapper is treated like a missing initializer and ends in the
        // exception below.
        if (viewModel != null) {
            return viewModel;
        }
        String strFormat = b_2.t(kClass);
        throw new IllegalArgumentException(("No initializer set for given class " + strFormat).toString());
    }
}
