/*
 * Applies the same notification settings as MessageHandler, but takes the package name from the
 * running application context rather than a fixed string.
 */
package org.obtavex.android.app

import org.obtavex.android.activities.MainActivity
import org.obtavex.android.common.notifications.ByuMessagingService

class MessagingService : ByuMessagingService() {

    override fun initNotificationHandler() {
        super.initNotificationHandler()
        notificationHandler.setDefaultActivityClass(MainActivity::class.java)
        notificationHandler.setPackageName(getApplicationContext().packageName)
    }

}
