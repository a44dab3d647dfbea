/*
 * After a token refresh, updates the stored auth and then requests the SFMC SDK. A success saves
 * the returned Auth. A failure is handled only when n_2.x(owner.app) is true.
 */
package app.playback

import app.api.mapping.ResultWrapper
import com.facebook.imagepipeline.producers.n_2
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import org.zenvarix.model.Auth

internal class SdkRefreshCoroutine(
    private val owner: AppLifecycleObserver,
    private val result: ResultWrapper
) {

    suspend fun run() {
        // The SDK is only requested once the stored auth has been updated
        if (result.success) {
            owner.settings.saveAuth(true, result.data as Auth)
            SFMCSdk.requestSdk {}
        } else if (n_2.x(owner.app)) {
            // On failure an empty Auth is saved with the flag false before the SDK request.
            owner.settings.saveAuth(false, Auth())
            SFMCSdk.requestSdk {}
        }

        // resetUserData runs whenever n_2.x(owner.app) is true, whether or not the refresh
        // succeeded.
        if (n_2.x(owner.app)) {
            owner.resetUserData()
        }
    }
}
