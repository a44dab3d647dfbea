package core

import app.logging.AppLogger

/**
 * Completion handlers of the TV main state's triggers: a trigger completes only when its view
 * model is cleared; each logs that.
 */
object CompletionCallbacks {
    private fun handler(name: String): () -> Unit = { AppLogger.getInstance().log("MainStateViewModel.$name completed") }

    @JvmField val selectMainTabComplete = handler("selectMainTab")
    @JvmField val focusOnMainTabComplete = handler("focusOnMainTab")
    @JvmField val clearFocusOnMainTabComplete = handler("clearFocusOnMainTab")
    @JvmField val animatePopMainTabComplete = handler("animatePopMainTab")
    @JvmField val scrollPageToTopComplete = handler("scrollPageToTop")
    @JvmField val displayMainTabsComplete = handler("displayMainTabs")
    @JvmField val getContentComplete = handler("getContent")
    @JvmField val createDeviceComplete: () -> Unit = { AppLogger.getInstance().log("OttSignInViewModel.createDevice completed") }
}
