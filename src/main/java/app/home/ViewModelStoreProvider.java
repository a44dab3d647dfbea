/*
 * A no-argument function returns the ViewModelStore of a lazily resolved owner. Every index branch
 * in both methods casts the Lazy's value to ViewModelStoreOwner and returns its store, so the
 * index never changes the result.
 */
package app.home;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Any int is accepted; values outside 0 to 7 take the default branch with identical behaviour.
     */
    public final int index;
    public final Lazy viewModelLazy;

    public ViewModelStoreProvider(Lazy lazy, int i) {
        super(0);
        this.index = i;
        this.viewModelLazy = lazy;
    }

    public final ViewModelStore provideViewModelStore() {
        int i = this.index;
        Lazy lazy = this.viewModelLazy;
        switch (i) {
            case 0:
                // Unlike the extras provider, there is no fallback here. A value that is not a
                // ViewModelStoreOwner throws ClassCastException, and a null value throws
                // NullPointerException on the getViewModelStore call.
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 1:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 2:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 3:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 4:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 5:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 6:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 7:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            default:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
        }
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return provideViewModelStore();
            case 1:
                return provideViewModelStore();
            case 2:
                return provideViewModelStore();
            case 3:
                return provideViewModelStore();
            case 4:
                return provideViewModelStore();
            case 5:
                return provideViewModelStore();
            case 6:
                return provideViewModelStore();
            case 7:
                return provideViewModelStore();
            default:
                return provideViewModelStore();
        }
    }
}
