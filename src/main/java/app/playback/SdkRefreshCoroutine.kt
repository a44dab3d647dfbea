package app.playback

import app.api.mapping.ResultWrapper
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import org.zenvarix.model.Auth

internal class SdkRefreshCoroutine(
    private val owner: AppLifecycleObserver,
    private val result: ResultWrapper<*>
) {

    suspend fun run() {
        // The SDK is only requested once the stored auth has been updated
        if (result.success) {
            owner.settings.setAuth(true, result.data as Auth?)
            SFMCSdk.requestSdk {}
        } else if (owner.app.isNetworkConnected()) {
            owner.settings.setAuth(false, null)
            SFMCSdk.requestSdk {}
        }

        // User data is reset after either outcome, but only when online.
        if (owner.app.isNetworkConnected()) {
            owner.resetUserData()
        }
    }
}
