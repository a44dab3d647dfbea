package app.playback

import app.ui.MultiHandler
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CollectLocationCoroutine(
    private val userManager: UserManager
) {

    suspend fun run() {

        val flow = userManager.settings.locationFlow.distinctUntilChanged()
        // collect suspends this coroutine for as long as the location flow keeps emitting.
        flow.collect(MultiHandler(userManager, 4))
    }
}
