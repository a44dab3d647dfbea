/*
 * Wraps AppSettings.refresh() as a suspend (CoroutineScope) -> Unit that calls it once per
 * invocation.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class SettingsRefreshCoroutine(val settingsManager: AppSettings) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(it: CoroutineScope) {
        settingsManager.refresh()
    }
}
