package tracing

import app.logging.AppLogger

/**
 * The trace log of the TV activities: the app's logger.
 */
object Tracer {
    @JvmStatic
    fun get(): AppLogger = AppLogger.getInstance()
}
