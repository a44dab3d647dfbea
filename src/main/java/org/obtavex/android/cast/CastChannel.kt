/*
 * Implements the Cast framework's callback for text messages that a receiver sends on a namespace.
 */
package org.obtavex.android.cast

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice

class CastChannel : Cast.MessageReceivedCallback {
    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {

    }
}
