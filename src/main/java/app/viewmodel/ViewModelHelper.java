/*
 * Builds a ViewModelHelperImpl from an owner and that owner's view model store.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.w_2;

public abstract class ViewModelHelper {

    /**
     * The owner must also be a ViewModelStoreOwner; otherwise the cast throws ClassCastException.
     */
    public static ViewModelHelperImpl create(w_2 owner) {
        return new ViewModelHelperImpl(
                owner,
                ((ViewModelStoreOwner) owner).getViewModelStore()
        );
    }
}
