package ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** The factory producer of `by viewModels()` in the TV screens: the owner's default factory, else the fragment's. */
public final class FactoryProducer implements Function0<Object> {
    private final Fragment fragment;
    private final Lazy owner;
    private final int id;

    public FactoryProducer(Fragment fragment, Lazy owner, int id) {
        this.fragment = fragment;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Object invoke() {
        Object value = owner.getValue();
        return value instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) value).getDefaultViewModelProviderFactory()
                : fragment.getDefaultViewModelProviderFactory();
    }
}
