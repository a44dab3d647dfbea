package app.api.mapping

import app.json.JsonConverter
import app.session.RoomDatabaseHelper
import app.storage.DaoTask
import org.zenvarix.model.Item
import org.zenvarix.model.Media
import org.zenvarix.model.MediaDownload
import java.util.Date

class SaveDownloadCoroutine(item: Item?, media: Media?, manager: DownloadManager?) {
    private val item: Item?
    private val media: Media?
    private val manager: DownloadManager?

    suspend fun run() {
        // item and manager must be non-null; these checks throw before anything is written.
        val download = MediaDownload(item!!.id, Date(), JsonConverter().toJson(item), JsonConverter().toJson(media), false)
        val mediaDownloadDao = manager!!.mediaDownloadDao
        val __db = mediaDownloadDao.__db
        val task = DaoTask(7, mediaDownloadDao, arrayOf(download))
        // The insert runs inside a database transaction.
        RoomDatabaseHelper.withTransaction(__db, task)
    }

    init {
        this.item = item
        this.media = media
        this.manager = manager
    }
}
