/*
 * Loads the client settings first and posts true to settingsSaved only after loading finishes.
 */
package app.playback

import org.zenvarix.model.ClientSetting

internal class SaveSettingsCoroutine(
    private val owner: AppLifecycleObserver,
    private val settings: List<ClientSetting>
) {

    suspend fun run() {
        owner.settings.loadMediaSettings(settings)
        owner.settingsSaved.postValue(true)
    }
}
