package org.obtavex.android.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.util.TypedValue

/**
 * Device helpers of the obtavex line, missing from the first commit: the members the built
 * classes call.
 */
object DeviceHelper {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** False without a context or without an active network that is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun hasInternetConnection(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
