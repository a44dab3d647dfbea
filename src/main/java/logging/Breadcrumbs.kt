package logging

import app.logging.AppLogger

/** The breadcrumb log of the TV screens: the app's logger. */
object Breadcrumbs {
    @JvmStatic
    fun getInstance(): AppLogger = AppLogger.getInstance()
}
