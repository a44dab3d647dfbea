/*
 * Handles a removed download. It looks up the stored record by the download's request id and, if
 * one exists, runs DaoTask 8 on it inside a Room transaction. An unknown id does nothing.
 */
package app.api.mapping

import androidx.room.withTransaction
import app.storage.DaoTask
import com.google.android.exoplayer2.offline.Download

class RetryDownloadCoroutine(manager: DownloadManager?, download: Download?) {
    private val manager: DownloadManager?
    private val download: Download?

    suspend fun run() {
        val mediaDownloadDao = manager!!.mediaDownloadDao
        val mediaDownload = mediaDownloadDao.findById(download!!.request.id)
        if (mediaDownload != null) {
            val __db = mediaDownloadDao.database
            // Unlike the completion path, this task takes the record itself rather than wrapping
            // it in an array.
            val task = DaoTask(8, mediaDownloadDao, mediaDownload)
            __db.withTransaction(task)
        }
    }

    init {
        this.manager = manager
        this.download = download
    }
}
