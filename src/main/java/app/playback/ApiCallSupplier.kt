package app.playback

import app.plugin.AppLogger
import org.zenvarix.ZenvaRixApp

/**
 * Creates the API call for one of the observer's requests; [index] selects which one.
 */
internal class ApiCallSupplier(
    private val observer: AppLifecycleObserver,
    private val index: Int
) : W7.e_2<Any?, T7.f_2<*>> {
    override fun apply(t: Any?): T7.f_2<*> {
        val call: T7.f_2<*>
        val observer = observer
        // Only index 3 uses the input, as the refresh token; every other index ignores it.
        when (index) {
            3 -> {
                val request = t as String?
                call = observer.userRepository.refreshTokens(request!!)
            }
            else -> {
                call = createCall()
            }
        }

        return call
    }

    fun createCall(): T7.f_2<*> {
        val observer = observer
        // 0 fetches location, 1 navigation, 2 start config, 4 settings, and any other index
        // categories.
        when (index) {
            0 -> {
                val app = observer.app as ZenvaRixApp
                val result = observer.configRepository.getLocation()
                return result
            }
            2 -> {
                val app = observer.app as ZenvaRixApp
                val settings = observer.configRepository
                AppLogger.instance().log("AppLifecycleObserver.start.call, isNetworkConnected: ${observer.app.isNetworkConnected()}")
                return settings.getStartConfig()
            }
            1 -> {
                val app = observer.app as ZenvaRixApp
                val settings2 = observer.contentRepository
                val result2 = settings2.getNav()

                return result2
            }
            4 -> {
                AppLogger.instance().log("AppLifecycleObserver.settings.call, isNetworkConnected: ${observer.app.isNetworkConnected()}")
                val app = observer.app as ZenvaRixApp
                val settings3 = observer.settingsRepository
                val result3 = settings3.getSettings()

                return result3
            }
            else -> {
                val app = observer.app as ZenvaRixApp
                val categoryRepository = observer.categoryRepository
                val result4 = categoryRepository.getCategories()

                return result4
            }
        }
    }
}
