/*
 * Handles the ResultWrapper produced by one of the observer's API calls, with the branch chosen by
 * the index given at construction. Most branches check success, cast data to the expected model
 * type and launch a persistence coroutine on observer.scope, so invoke itself never suspends.
 * Failures reach the UI through observer.errorLiveData. A successful location result can feed a
 * stored refresh token back into observer.accountSignal.
 */
package app.playback

import app.api.mapping.ResultWrapper
import app.logging.AppLogger
import kotlinx.coroutines.launch
import org.zenvarix.ZenvaRixApp
import org.zenvarix.model.Category
import org.zenvarix.model.SettingsResponse
import org.zenvarix.model.StartConfig

/**
 * Handles the result of one of the observer's API calls; [index] selects which one.
 */
internal class ObserverCallback(
    private val observer: AppLifecycleObserver,
    private val index: Int
) : (ResultWrapper) -> Unit {

    override fun invoke(t: ResultWrapper) {
        when (index) {
            0 -> {
                val app = observer.app as ZenvaRixApp
                if (t.success) {
                    // The cast is nullable, so null data or an empty list skips storing and leaves
                    // the existing categories in place.
                    val categories = t.data as List<Category>?
                    if (categories != null && categories.isNotEmpty()) {
                        observer.scope.launch {
                            StoreCategoriesCoroutine(observer, categories).run()
                        }
                    }
                }
            }
            1 -> {
                val app = observer.app as ZenvaRixApp
                if (!t.success) {
                    // Falls back to fixed text when the error, or its message, is null.
                    val message = t.error?.message ?: "Failed to get Location"
                    observer.errorLiveData.postValue(message)
                } else {
                    observer.scope.launch {
                        SaveTokenCoroutine(observer, t).run()
                    }
                    // The refresh token is pushed only for a signed-in user whose stored refresh
                    // token is non-null and non-empty.
                    if (observer.settings.isLoggedIn && !observer.settings.refreshToken.isNullOrEmpty()) {
                        println("[SETUP] [Life] [REFRESH_TOKEN] here we go")
                        observer.accountSignal.onNext(observer.settings.refreshToken!!)
                    }
                }
            }
            2 -> {
                val app = observer.app as ZenvaRixApp
                observer.handleResult(t)
            }
            3 -> {
                // Launches for both success and failure; SdkRefreshCoroutine decides what to
                // store.
                observer.scope.launch {
                    SdkRefreshCoroutine(observer, t).run()
                }
            }
            4 -> {
                val app = observer.app as ZenvaRixApp
                val success = t.success
                // Starts as the failure flag; on success it becomes data.apiDown, with null
                // counted as false. Example: success with apiDown=true takes the error branch and
                // shows downMessage. A plain failure shows t.error's message.
                var errorMessage = !success
                var message = t.error?.message
                val success2 = t.success
                val error = t.error
                val errorMessage2 = error?.message
                AppLogger.getInstance().log("AppLifecycleObserver.onStart: $success2, errorMessage: $errorMessage2")
                if (success) {
                    // A successful result with null data throws here, because the cast is to a
                    // non-null type.
                    val data = t.data as StartConfig
                    errorMessage = data.apiDown ?: false
                    if (errorMessage) {
                        message = data.downMessage
                    }
                }
                if (errorMessage) {
                    observer.scope.launch {
                        NavOpenCoroutine(observer)
                    }
                    // If neither downMessage nor the error message is set, "Unknown Error" is
                    // posted.
                    observer.errorLiveData.postValue(message ?: "Unknown Error")
                } else {
                    observer.scope.launch {
                        observer.onStartSucceeded(t)
                    }
                }
            }
            else -> {
                val app = observer.app as ZenvaRixApp
                AppLogger.getInstance().log("AppLifecycleObserver.onSettings: " + t.success)
                val success = t.success
                if (success) {
                    // A null settings list saves nothing and leaves settingsSaved unposted.
                    val settingsResponse = t.data as SettingsResponse
                    val settings2 = settingsResponse.settings
                    if (settings2 != null) {
                        observer.scope.launch {
                            SaveSettingsCoroutine(observer, settings2).run()
                        }
                    }
                }
            }
        }
    }
}
