package app.playback

/** Reads every stored setting back into the fields (what SettingsRefreshCoroutine calls refresh). */
suspend fun AppSettings.refresh() = loadPreferences()
