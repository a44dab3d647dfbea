/*
 * Abstract view model base that carries a settable arguments Bundle.
 */
package app.viewmodel2;

import android.os.Bundle;

public abstract class BundleViewModel extends BaseViewModel {
    public Bundle arguments;
}
