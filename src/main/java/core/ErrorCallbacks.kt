package core

import app.logging.AppLogger

/**
 * Error handlers shared by the TV view models: each logs the failure.
 */
object ErrorCallbacks {
    @JvmField val animatePopMainTabError: (Throwable) -> Unit = { error ->
        AppLogger.getInstance().log("MainStateViewModel.animatePopMainTab failed: $error")
        AppLogger.getInstance().recordException(error)
    }
}
