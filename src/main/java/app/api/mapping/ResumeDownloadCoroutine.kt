/*
 * Handles a finished download event. It looks up the stored record by the download's request id,
 * marks it completed, and runs DaoTask 7 on it inside a Room transaction. If no record matches,
 * nothing happens.
 */
package app.api.mapping

import androidx.room.withTransaction
import app.storage.DaoTask
import com.google.android.exoplayer2.offline.Download

class ResumeDownloadCoroutine(manager: DownloadManager?, download: Download?) {
    private val manager: DownloadManager?
    private val download: Download?

    suspend fun run() {
        val mediaDownloadDao = manager!!.mediaDownloadDao
        // The double-bang on manager and download means a null from the constructor throws here,
        // not earlier.
        val mediaDownload = mediaDownloadDao.findById(download!!.request.id)
        if (mediaDownload != null) {
            // The record is changed in memory before the transaction runs, so the task receives
            // the completed state.
            mediaDownload.markCompleted()
            val __db = mediaDownloadDao.database
            val task = DaoTask(7, mediaDownloadDao, arrayOf(mediaDownload))
            __db.withTransaction(task)
        }
    }

    init {
        this.manager = manager
        this.download = download
    }
}
