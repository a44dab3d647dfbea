/*
 * Picks one of the observer's repository calls by the index fixed at construction and returns it
 * as an RxJava Function, so it can be passed to operators that map an item to an ObservableSource.
 * Index 3 uses the incoming item as a refresh token for accountRepository.refreshTokens. Every
 * other index ignores the item and delegates to createCall. The resulting source is then cast to
 * ObservableSource<ResultWrapper>.
 */
package app.playback

import app.api.mapping.ResultWrapper
import app.logging.AppLogger
import com.facebook.imagepipeline.producers.n_2
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import org.zenvarix.ZenvaRixApp

/**
 * Creates the API call for one of the observer's requests; [index] selects which one.
 */
internal class ApiCallSupplier(
    private val observer: AppLifecycleObserver,
    private val index: Int
) : Function<Any, ObservableSource<ResultWrapper>> {
    override fun apply(t: Any): ObservableSource<ResultWrapper> {
        val call: ObservableSource<*>
        val observer = observer
        when (index) {
            3 -> {
                // The incoming item must be a non-null String: null fails at `!!` with a
                // NullPointerException, and any other type fails here with a ClassCastException.
                val request = t as String?
                call = observer.accountRepository.refreshTokens(request!!)
            }
            else -> {
                call = createCall()
            }
        }

        // Because of erasure this cast is unchecked, so a source that emits something other than
        // ResultWrapper fails only downstream, when an item is used.
        @Suppress("UNCHECKED_CAST")
        return call as ObservableSource<ResultWrapper>
    }

    /**
     * Index 0 returns startRepository.getLocation, 1 returns viewRepository.getNav, 2 returns
     * getStartConfig, 4 returns clientRepository.getSettings, and any other value, including 3
     * when called directly, returns contentRepository.getCategories. Each branch first casts
     * observer.app to ZenvaRixApp, so an app of another type throws a ClassCastException before
     * any request is built.
     */
    fun createCall(): ObservableSource<*> {
        val observer = observer
        when (index) {
            0 -> {
                val app = observer.app as ZenvaRixApp
                val result = observer.startRepository.getLocation()
                return result
            }
            2 -> {
                val app = observer.app as ZenvaRixApp
                val settings = observer.startRepository
                // Logs the value of n_2.x(observer.app) under the start-call tag before the
                // request source is created.
                AppLogger.getInstance().log("AppLifecycleObserver.start.call, isNetworkConnected: ${n_2.x(observer.app)}")
                return settings.getStartConfig()
            }
            1 -> {
                val app = observer.app as ZenvaRixApp
                val settings2 = observer.viewRepository
                val result2 = settings2.getNav()

                return result2
            }
            4 -> {
                AppLogger.getInstance().log("AppLifecycleObserver.settings.call, isNetworkConnected: ${n_2.x(observer.app)}")
                val app = observer.app as ZenvaRixApp
                val settings3 = observer.clientRepository
                val result3 = settings3.getSettings()

                return result3
            }
            else -> {
                val app = observer.app as ZenvaRixApp
                val categoryRepository = observer.contentRepository
                val result4 = categoryRepository.getCategories()

                return result4
            }
        }
    }
}
