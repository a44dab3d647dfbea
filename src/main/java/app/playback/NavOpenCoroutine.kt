package app.playback

import app.api.mapping.ResultWrapper
import app.json.JsonConverter
import com.facebook.imagepipeline.producers.n_2
import org.zenvarix.model.Nav

suspend fun NavOpenCoroutine(ovm: AppLifecycleObserver) {
    if (!n_2.x(ovm.app)) {
        // Start app without network (Play offline)
        if (ovm.settings.liveStreamProvider.isNullOrEmpty()) return
        if (ovm.mediaRepository.hasCompletedDownloads()) {
            // Build the nav result from the cached data
            val response = JsonConverter().fromJson(Nav::class.java, ovm.settings.liveStreamProvider!!)!!
            ovm.onNavResult(ResultWrapper(data = response))
        } else {
            ovm.errorLiveData.i("You are not connected to a network and you have no downloads. Connect to a network and restart the app.")
        }
    }
}
