package app.api.mapping

import android.app.Application
import android.widget.Toast
import app.database.dao.MediaDownloadDaoImpl
import app.parcel.Download
import app.parcel.DownloadController
import app.parcel.DownloadListener
import app.playback.AnalyticsTracker
import app.playback.AppSettings
import app.player.DownloadMonitor
import app.reactive.ApiCall
import app.reactive.internal.Just
import app.reactive.internal.Operator
import app.remote.MediaApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.zenvarix.model.ApiResult

class DownloadManager(
    private val service: MediaApiService,
    private val settings: AppSettings,
    private val application: Application,
    val mediaDownloadDao: MediaDownloadDaoImpl,
    private val analyticsManager: AnalyticsTracker
) : DownloadListener {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later download events;
     * IO suits the database work.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        // Registration happens on construction, so every instance receives download callbacks from
        // then on.
        DownloadMonitor.lock.getInstance(application).manager.listeners.add(this)
    }

    override fun onInitialized() {}

    override fun onDownloadChanged(controller: DownloadController?, download: Download) {
        // Each change starts its own coroutine on IO, so lookups for successive changes may run
        // concurrently and in any order.
        scope.launch { RetryDownloadCoroutine(this@DownloadManager, download).run() }
    }

    override fun onDownloadFinished(controller: DownloadController?, download: Download) {
        // Downloads finishing below 99.9 percent are ignored: no record is marked and no toast is
        // shown.
        if (download.progress.percent >= 99.9f) {
            scope.launch { ResumeDownloadCoroutine(this@DownloadManager, download).run() }
            // The record update runs for any status; only the toast is skipped for status 5.
            if (download.status != 5) {
                Toast.makeText(
                    application,
                    "Download can be found on Favorites page",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onIdle(controller: DownloadController?) {}

    override fun onWaitingForRequirements() {}

    override fun onPauseStateChanged(controller: DownloadController?, isPaused: Boolean) {}

    fun observeCompletedDownloads(sectionName: String?): Operator {
        val src = mediaDownloadDao.getCompletedDownloads()
        val mapper = CompletedDownloadMapper(sectionName, 1)
        return Operator(
            src,
            mapper,
            0
        )
    }

    suspend fun hasCompletedDownloads(): Boolean {
        val downloads = mediaDownloadDao.getAllCompletedDownloads()
        // True when at least one completed download exists.
        return downloads.isNotEmpty()
    }

    fun loadMediaFromApi(
        mediaId: String?,
        downloadUrl: String?,
        downloadName: String?,
        forMigration: Boolean
    ): ApiCall<*> {
        // A null or empty id returns a failed result at once, with no request made.
        return if (mediaId != null && mediaId.isNotEmpty()) {
            val requestUrl = "https://${settings.apiMediaBaseUrl}/v1/public/media/$mediaId"
            // Assets are requested only for migration; the flag is sent as the string "true" or
            // "false".
            val returnAssets = if (forMigration) "true" else "false"

            val src = service.getMedia(requestUrl, returnAssets)
            val mapper = MediaCopyMapper(downloadUrl, downloadName)
            val firstChainStream = Operator(
                src,
                mapper,
                0
            )
            Operator(
                firstChainStream,
                ResultMapper.videoAssetError,
                1
            )
        } else Just(ResultWrapper(false, ApiResult(null, null), null))
    }
}
