/*
 * Supplies the host activity's default ViewModel creation extras for a fragment, as a no-argument
 * Kotlin function object. Kotlin callers use it through invoke, which hands off to creationExtras;
 * every index value, including any outside 0 to 5, takes the same path.
 */
package app.home;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ActivityExtrasProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Selects a switch branch only; the result does not depend on it.
     */
    public final int index;
    public final Fragment fragment;

    public ActivityExtrasProvider(Fragment fragment, int index) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }
    /**
     * Reads the extras from the fragment's current activity; requireActivity throws if the
     * fragment is not attached at call time, so this must run only after attachment.
     */
    public final CreationExtras creationExtras() {
        switch (this.index) {
            case 0: {
                CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                return extras;
            }
            case 1: {
                CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                return extras;
            }
            case 2: {
                CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                return extras;
            }
            case 3: {
                CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                return extras;
            }
            case 4: {
                CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                return extras;
            }
            case 5: {
                CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                return extras;
            }
            default: {
                CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                return extras;
            }
        }
    }

    /**
     * Entry point used through Function0; the extras are fetched afresh on each call rather than
     * cached.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:                return creationExtras();
            case 1:                return creationExtras();
            case 2:                return creationExtras();
            case 3:                return creationExtras();
            case 4:                return creationExtras();
            case 5:                return creationExtras();
            default:                return creationExtras();
        }
    }
}
