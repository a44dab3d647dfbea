/*
 * Applies the StartConfig to AppSettings, then fires four refresh signals. Data that is not a
 * StartConfig throws ClassCastException before any signal fires.
 */
package app.playback

import app.api.mapping.ResultWrapper
import org.zenvarix.model.StartConfig

suspend fun SettingsLoadCoroutine(s: AppLifecycleObserver, navResult: ResultWrapper) {
    s.settings.applyStartConfig(navResult.data as StartConfig)
    s.settingsSignal.onNext(true)
    s.liveRefreshSignal.onNext(true)
    s.liveManager.scheduleSignal.onNext(true)
    s.contentSignal.onNext(true)
}
