/*
 * Runs when the start call fails. It does nothing if n_2.x(app) is true or navJson is null or
 * empty. Otherwise a completed download replays the cached Nav through onNavResult, and no
 * downloads posts an offline error.
 */
package app.playback

import app.api.mapping.ResultWrapper
import com.google.gson.Gson
import com.facebook.imagepipeline.producers.n_2
import org.zenvarix.model.Nav

suspend fun NavOpenCoroutine(ovm: AppLifecycleObserver) {
    if (!n_2.x(ovm.app)) {
        // Start app without network (Play offline)
        if (ovm.settings.navJson.isNullOrEmpty()) return
        if (ovm.mediaRepository.hasCompletedDownloads()) {
            // Build the nav result from the cached data
            val response = Gson().fromJson(ovm.settings.navJson!!, Nav::class.java)!!
            ovm.onNavResult(ResultWrapper(response))
        } else {
            ovm.errorLiveData.postValue("You are not connected to a network and you have no downloads. Connect to a network and restart the app.")
        }
    }
}
