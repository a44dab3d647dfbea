/*
 * Serializes the result's data to JSON with Gson and stores it through saveNavJson on the owner's
 * settings.
 */
package app.playback

import app.api.mapping.ResultWrapper
import com.google.gson.Gson

internal class SaveRequestCoroutine(
    private val owner: AppLifecycleObserver,
    private val requestResult: ResultWrapper
) {

    suspend fun run() {
        val settings = owner.settings
        settings.saveNavJson(Gson().toJson(requestResult.data))
    }
}
