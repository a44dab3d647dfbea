package ui;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** The store producer of `by viewModels()` in the TV screens: the owner's view model store. */
public final class ViewModelStoreProducer implements Function0<Object> {
    private final Lazy owner;
    private final int id;

    public ViewModelStoreProducer(Lazy owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Object invoke() {
        return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
    }
}
