package app.api.mapping

/**
 * The DI graph (SwitchingProvider case 16) builds the media repository under this name; it is
 * DownloadManager, which serves media look-ups and the stored downloads.
 */
typealias MediaRepository = DownloadManager
