package app.ui.item;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device-state checks used by the item views.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * True when the device has a connected network; false when it has none or the connectivity
     * service is not available.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
