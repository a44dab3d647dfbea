package app.playback

import app.ui.MultiHandler
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CollectLocationCoroutine(
    private val userManager: UserManager
) {

    suspend fun run() {

        // The stored location (saved at each start) and the sign-in state: a sign-in reloads the user.
        val flow = userManager.settings.locationFlow.combine(userManager.settings.isLoggedInFlow) { location, signedIn -> location to signedIn }
            .distinctUntilChanged()
        // collect suspends this coroutine for as long as the location flow keeps emitting.
        flow.collect(MultiHandler(userManager, 4))
    }
}
