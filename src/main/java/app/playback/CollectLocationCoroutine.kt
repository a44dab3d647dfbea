package app.playback

import app.flow.observeChanges
import app.session.UserManager
import app.ui.MultiHandler

internal class CollectLocationCoroutine(
    private val userManager: UserManager
) {

    suspend fun run() {

        val flow = observeChanges(userManager.settings.location)
        // collect suspends this coroutine for as long as the location flow keeps emitting.
        flow.collect(MultiHandler(userManager, 4))
    }
}
