/*
 * Sets up the inherited notification handler to open MainActivity under a fixed package name; the
 * nested Receiver passes this class to ADMMessageReceiver.
 */
package org.obtavex.android.app

import com.amazon.device.messaging.ADMMessageReceiver
import org.obtavex.android.activities.MainActivity
import org.obtavex.android.common.notifications.ADMMessageHandler

class MessageHandler : ADMMessageHandler() {

    override fun initNotificationHandler() {
        super.initNotificationHandler()
        notificationHandler.setDefaultActivityClass(MainActivity::class.java)
        // The package name is hard-coded here, while MessagingService reads it from the
        // application context.
        notificationHandler.setPackageName("org.obtavex.android")
    }

    class Receiver : ADMMessageReceiver(MessageHandler::class.java)
}
