/*
 * Keeps local download records in step with the player's download manager, and fetches media
 * details for new downloads. The class registers itself as a listener when it is built. A change
 * at 99.9 percent or more, and each removal, launches a coroutine on its IO scope. That coroutine
 * looks up the record by the download's request id and runs a DaoTask in a Room transaction. All
 * such coroutines share one single-thread dispatcher and one mutex, so they finish in event order.
 * The other methods read completed records from the DAO or turn a media API response into a
 * ResultWrapper.
 */
package app.api.mapping

import android.app.Application
import android.widget.Toast
import app.database.dao.MediaDownloadDaoImpl
import app.obtavex.ByuApiService
import app.playback.AnalyticsTracker
import app.playback.AppSettings
import app.player.DownloadMonitor
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager as DownloadController
import com.google.android.exoplayer2.offline.DownloadManager.Listener as DownloadListener
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.zenvarix.model.ApiResult

class DownloadManager(
    @JvmField val service: ByuApiService,
    private val settings: AppSettings,
    @JvmField val application: Application,
    val mediaDownloadDao: MediaDownloadDaoImpl,
    private val analyticsManager: AnalyticsTracker
) : DownloadListener {

    /**
     * The SupervisorJob means one failed event coroutine does not cancel the scope or the
     * coroutines that run later.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Download events are handled one at a time in the order they come (dispatched in order, each holding the
     * lock across its database calls), so a removal's delete comes after the write of its last change.
     */
    private val inOrder = Dispatchers.IO.limitedParallelism(1)
    /**
     * The single-thread dispatcher alone would let the next event start while the current one is
     * suspended in a database call. Holding this mutex for the whole body keeps them apart.
     */
    private val events = Mutex()

    init {
        // Registration happens in the constructor, so callbacks can arrive as soon as the object
        // exists.
        DownloadMonitor.lock.getInstance(application).getDownloadManager().addListener(this)
    }

    override fun onInitialized(downloadManager: DownloadController) {}

    override fun onDownloadRemoved(controller: DownloadController, download: Download) {
        scope.launch(inOrder) { events.withLock { RetryDownloadCoroutine(this@DownloadManager, download).run() } }
    }

    override fun onDownloadChanged(controller: DownloadController, download: Download, finalException: Exception?) {
        // The check runs on every change, not only the first. For example, 99.95 passes and 99.8
        // does not. A download that changes again after reaching the threshold launches the
        // completion work, and may show the toast, again.
        if (download.percentDownloaded >= 99.9f) {
            scope.launch(inOrder) { events.withLock { ResumeDownloadCoroutine(this@DownloadManager, download).run() } }
            // A download being removed still gets the completion coroutine above; only the toast
            // is skipped.
            if (download.state != Download.STATE_REMOVING) {
                Toast.makeText(
                    application,
                    "Download can be found on Favorites page",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onIdle(controller: DownloadController) {}

    override fun onWaitingForRequirementsChanged(controller: DownloadController, waitingForRequirements: Boolean) {}

    override fun onDownloadsPausedChanged(controller: DownloadController, isPaused: Boolean) {}

    fun observeCompletedDownloads(sectionName: String?): Observable<*> {
        val src = mediaDownloadDao.getCompletedDownloads()
        // Each emitted list from the DAO is passed through this mapper, so every subscriber sees
        // mapped values rather than raw records.
        val mapper = KeyedResultMapper(sectionName, 1)
        return src.map(mapper)
    }

    suspend fun hasCompletedDownloads(): Boolean {
        val downloads = mediaDownloadDao.getAllCompletedDownloads()
        return downloads.isNotEmpty()
    }

    fun loadMediaFromApi(
        mediaId: String?,
        downloadUrl: String?,
        downloadName: String?,
        forMigration: Boolean
    ): Observable<*> {
        // A null or empty id never reaches the network; the caller gets a single failed
        // ResultWrapper straight away.
        return if (mediaId != null && mediaId.isNotEmpty()) {
            val requestUrl = "https://${settings.apiMediaBaseUrl}/v1/public/media/$mediaId"
            // The flag is sent as the text "true" or "false", not as a boolean.
            val returnAssets = if (forMigration) "true" else "false"

            val src = service.getMedia(requestUrl, returnAssets)
            val mapper = MediaCopyMapper(downloadUrl, downloadName)
            val firstChainStream = src.map<Any>(mapper)
            // A failed request becomes the videoAssetError value, so subscribers receive a normal
            // item instead of an error signal.
            firstChainStream.onErrorReturn(ResultMapper.videoAssetError)
        } else Observable.just(ResultWrapper(false, ApiResult(null, null), null))
    }
}
