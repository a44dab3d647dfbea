package app.viewmodel3;

import kotlin.jvm.internal.Intrinsics;


/**
 * Mutable [CreationExtras] which could be used to pass extra arguments to the factory on [ViewModel] creation.
 *
 * @param initialExtras [CreationExtras] to seed this [MutableCreationExtras] with.
 */
public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // Copies the entries, so later puts into initialExtras do not appear here.
        this.extrasMap.putAll(initialExtras.extrasMap);
    }

    /**
     * The int argument is ignored; the extras start as a copy of Empty.INSTANCE.
     */
    public MutableCreationExtras(int i) {
        this(Empty.INSTANCE);
    }

    @Override
    public final <T> T get(CreationExtras.Key<T> key) {
        return (T) this.extrasMap.get(key);
    }
}
