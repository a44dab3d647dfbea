/*
 * Builds a new download record from an item and its media and stores it with DaoTask 7 inside a
 * Room transaction. The coroutine machinery calls invoke, which forwards to run.
 */
package app.api.mapping

import androidx.room.withTransaction
import app.storage.DaoTask
import com.google.gson.Gson
import org.zenvarix.model.Item
import org.zenvarix.model.Media
import org.zenvarix.model.MediaDownload
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block that BaseItemFragment launches on DownloadManager.scope; the completion passed in is
 * always null, as for any coroutine block before it starts.
 */
class SaveDownloadCoroutine(item: Item?, media: Media?, manager: DownloadManager?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    private val item: Item?
    private val media: Media?
    private val manager: DownloadManager?

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Both objects are stored as Gson JSON, stamped with the current time, and the flag starts
        // as false. A null item or manager throws a NullPointerException before anything is
        // written.
        val download = MediaDownload(item!!.id, Date(), Gson().toJson(item), Gson().toJson(media), false)
        val mediaDownloadDao = manager!!.mediaDownloadDao
        val __db = mediaDownloadDao.database
        val task = DaoTask(7, mediaDownloadDao, arrayOf(download))
        __db.withTransaction(task)
    }

    init {
        this.item = item
        this.media = media
        this.manager = manager
    }
}
