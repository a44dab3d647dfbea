package app.viewmodel3;

import jvmreflect.KClassImpl;

import reflect.KClass;

import app.function.Mapper;

/**
 * A [ViewModelInitializer] holds an initializer that is a higher-order function that describes how the given class
 * should be constructed using [CreationExtras].
 *
 * Instances of [ViewModelInitializer] are passed to [ViewModelInitializerSet] factory constructor which accepts
 * multiple initializers and resolves the appropriate one to construct the instance.
 *
 * @param clazz The class to which the initializer should be applied
 */
public final class ViewModelInitializer {
    public final KClass clazz;
    public final Mapper initializer;

    /**
     * Pairs clazz with its initializer; ViewModelInitializerSet selects an entry by clazz and
     * applies this mapper to the CreationExtras.
     */
    public ViewModelInitializer(KClassImpl clazz, Mapper initializer) {
        this.clazz = clazz;
        this.initializer = initializer;
    }

}
