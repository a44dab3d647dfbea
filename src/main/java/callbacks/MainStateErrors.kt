/*
 * Makes one failure handler per MainStateViewModel trigger from a shared factory, so all six log
 * the same message shape and record the throwable.
 */
package callbacks

import app.logging.AppLogger

/**
 * Error handlers of the TV main state's triggers: each logs its trigger's failure.
 */
object MainStateErrors {
    /**
     * The name only shapes the log text: handler("getContent") logs "MainStateViewModel.getContent
     * failed: " plus the error, then records it.
     */
    private fun handler(name: String): (Throwable) -> Unit = { error ->
        AppLogger.getInstance().log("MainStateViewModel.$name failed: $error")
        AppLogger.getInstance().recordException(error)
    }

    @JvmField val selectMainTabError = handler("selectMainTab")
    @JvmField val focusOnMainTabError = handler("focusOnMainTab")
    @JvmField val clearFocusOnMainTabError = handler("clearFocusOnMainTab")
    @JvmField val scrollPageToTopError = handler("scrollPageToTop")
    @JvmField val displayMainTabsError = handler("displayMainTabs")
    @JvmField val getContentError = handler("getContent")
}
