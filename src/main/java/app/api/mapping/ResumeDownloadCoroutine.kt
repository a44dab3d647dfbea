package app.api.mapping

import app.parcel.Download
import app.session.RoomDatabaseHelper
import app.storage.DaoTask

class ResumeDownloadCoroutine(manager: DownloadManager?, download: Download?) {
    private val manager: DownloadManager?
    private val download: Download?

    suspend fun run() {
        val mediaDownloadDao = manager!!.mediaDownloadDao
        // If no record exists for the item id, nothing is marked or written.
        val mediaDownload = mediaDownloadDao.findById(download!!.item.id)
        if (mediaDownload != null) {
            // The completed flag is set on the loaded record before the transactional write stores
            // it.
            mediaDownload.markCompleted()
            val __db = mediaDownloadDao.__db
            val task = DaoTask(7, mediaDownloadDao, arrayOf(mediaDownload))
            RoomDatabaseHelper.withTransaction(__db, task)
        }
    }

    init {
        this.manager = manager
        this.download = download
    }
}
