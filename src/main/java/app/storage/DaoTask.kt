package app.storage

import app.database.dao.MediaDownloadDaoImpl

/**
 * The DAO writes run inside withTransaction: kind 7 inserts (or replaces) the given array of
 * downloads, any other kind deletes the one download given.
 */
class DaoTask(
    private val kind: Int,
    private val dao: MediaDownloadDaoImpl,
    private val arg: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (kind) {
            7 -> dao.insertAdapter.insert(arg as Array<Any?>)
            else -> dao.deleteAdapter.handle(arg)
        }
    }
}
