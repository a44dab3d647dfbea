package app.api.mapping

import app.parcel.Download
import app.session.RoomDatabaseHelper
import app.storage.DaoTask

class RetryDownloadCoroutine(manager: DownloadManager?, download: Download?) {
    private val manager: DownloadManager?
    private val download: Download?

    suspend fun run() {
        val mediaDownloadDao = manager!!.mediaDownloadDao
        val mediaDownload = mediaDownloadDao.findById(download!!.item.id)
        // A missing record is a no-op; a found record goes to the DAO task unchanged.
        if (mediaDownload != null) {
            val __db = mediaDownloadDao.__db
            val task = DaoTask(8, mediaDownloadDao, mediaDownload)
            RoomDatabaseHelper.withTransaction(__db, task)
        }
    }

    init {
        this.manager = manager
        this.download = download
    }
}
