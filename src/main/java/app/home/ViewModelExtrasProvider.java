/*
 * A no-argument function supplies default ViewModel creation extras from a lazily resolved owner.
 * On each call it resolves the Lazy; if the owner implements HasDefaultViewModelProviderFactory it
 * returns that owner's default extras, otherwise CreationExtras.Empty. The index picks a switch
 * branch in both methods, but every branch, default included, runs the same code, so the result
 * depends only on the owner.
 */
package app.home;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Lazy;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Lambda;

public final class ViewModelExtrasProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Selector fixed at construction; any int is accepted, since values outside 0 to 7 go to the
     * default branch.
     */
    public final int index;
    /**
     * Resolved when extras are requested, not at construction, so the owner need not exist until
     * then. Later calls reuse the same value, as with any Lazy.
     */
    public final Lazy viewModelLazy;

    /**
     * The Lazy comes first and the index second, the reverse of the field order.
     */
    public ViewModelExtrasProvider(Lazy lazy, int i) {
        super(0);
        this.index = i;
        this.viewModelLazy = lazy;
    }

    /**
     * Callable directly or through invoke; both give the same extras for the same owner.
     */
    public final CreationExtras getDefaultViewModelCreationExtras() {
        int i = this.index;
        Lazy lazy = this.viewModelLazy;
        switch (i) {
            case 0:
                // Reading the Lazy here may run its initializer, so the first call carries that
                // cost and any exception the initializer throws.
                Object value = lazy.getValue();
                // A null value, or an owner lacking the interface, fails this instanceof test and
                // gets the empty extras.
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                // The empty extras hold no entries, so a factory reading them finds nothing from
                // the owner.
                return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 1:
                Object value2 = lazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory2 = value2 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value2 : null;
                return hasDefaultViewModelProviderFactory2 != null ? hasDefaultViewModelProviderFactory2.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 2:
                Object value3 = lazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory3 = value3 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value3 : null;
                return hasDefaultViewModelProviderFactory3 != null ? hasDefaultViewModelProviderFactory3.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 3:
                Object value4 = lazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory4 = value4 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value4 : null;
                return hasDefaultViewModelProviderFactory4 != null ? hasDefaultViewModelProviderFactory4.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 4:
                Object value5 = lazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory5 = value5 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value5 : null;
                return hasDefaultViewModelProviderFactory5 != null ? hasDefaultViewModelProviderFactory5.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 5:
                Object value6 = lazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory6 = value6 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value6 : null;
                return hasDefaultViewModelProviderFactory6 != null ? hasDefaultViewModelProviderFactory6.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 6:
                Object value7 = lazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory7 = value7 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value7 : null;
                return hasDefaultViewModelProviderFactory7 != null ? hasDefaultViewModelProviderFactory7.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 7:
                Object value8 = lazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory8 = value8 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value8 : null;
                return hasDefaultViewModelProviderFactory8 != null ? hasDefaultViewModelProviderFactory8.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            // Indexes outside 0 to 7 land here and behave exactly like the numbered cases.
            default:
                Object value9 = lazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory9 = value9 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value9 : null;
                return hasDefaultViewModelProviderFactory9 != null ? hasDefaultViewModelProviderFactory9.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }

    /**
     * Entry point for the Function0 contract. Every branch delegates to
     * getDefaultViewModelCreationExtras, returning the owner's extras or the empty singleton.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return getDefaultViewModelCreationExtras();
            case 1:
                return getDefaultViewModelCreationExtras();
            case 2:
                return getDefaultViewModelCreationExtras();
            case 3:
                return getDefaultViewModelCreationExtras();
            case 4:
                return getDefaultViewModelCreationExtras();
            case 5:
                return getDefaultViewModelCreationExtras();
            case 6:
                return getDefaultViewModelCreationExtras();
            case 7:
                return getDefaultViewModelCreationExtras();
            default:
                return getDefaultViewModelCreationExtras();
        }
    }
}
