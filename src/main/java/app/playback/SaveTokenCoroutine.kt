/*
 * Stores the result's String data as the location, then emits true on mediaSignal. Non-String data
 * throws before either step.
 */
package app.playback

import app.api.mapping.ResultWrapper

internal class SaveTokenCoroutine(
    private val owner: AppLifecycleObserver,
    private val tokenResult: ResultWrapper
) {

    suspend fun run() {
        val settings = owner.settings

        settings.saveLocation(tokenResult.data as String)
        owner.mediaSignal.onNext(true)
    }
}
