/*
 * Runs background video downloads through the ExoPlayer download service and keeps the matching
 * DownloadedVideo Realm records and local broadcasts in step with them. Companion helpers hold
 * process-wide singletons, the database provider and a cache over the videos folder, and the
 * service's DownloadManager reuses them. A caller first runs getRepresentationKeys, which prepares
 * the stream on a worker thread and picks tracks near the preferred bitrate. For DASH it also
 * fetches or reuses an offline DRM license whose key set id is kept in shared preferences.
 * getRequest then turns the keys into a DownloadRequest, and addRequest hands it to the service.
 * The DownloadManager listener updates or deletes the record on completion or removal and
 * broadcasts progress on every change.
 */
package org.obtavex.android.downloading

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Pair

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util

import io.realm.Realm

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import org.obtavex.android.R
import org.obtavex.android.activities.MainActivity
import org.obtavex.android.app.getPrefs
import org.obtavex.android.common.model.DownloadedVideo
import org.obtavex.android.common.model.Video

class VideoDownloadService : DownloadService {
    /**
     * The no-argument constructor is the one Android uses to create the service, so it supplies
     * the default value that DownloadService takes as its foreground notification id.
     */
    constructor(): this(12345)
    constructor(notificationIdOffset: Int): super(notificationIdOffset) {}

    companion object {
        /**
         * Used both as the channel id and as the user-visible channel name in
         * setupNotificationChannel, and passed to DownloadNotificationHelper, so all of them must
         * agree.
         */
        const val CHANNEL_ID = "obtavex_download_channel"
        /**
         * Action and extra keys of the in-process broadcast built in sendProgressBroadcast;
         * receivers registered with LocalBroadcastManager must read the extras under these same
         * names.
         */
        const val INTENT_ACTION_DOWNLOAD_PROGRESS = "download_progress"
        const val INTENT_EXTRA_CONTENT_ID = "content_id"
        const val INTENT_EXTRA_ERROR_MESSAGE = "error_message"
        const val INTENT_EXTRA_HASH = "hash"
        const val INTENT_EXTRA_PERCENT_COMPLETE = "percent_complete"
        const val INTENT_EXTRA_STATE = "state"

        /**
         * Lazily set singletons shared by every caller in the process; cache() and
         * getDownloadManager rely on them so downloads and playback see the same stored data.
         */
        private var downloadCacheFile: File? = null
        private var databaseProvider: DatabaseProvider? = null
        private var downloadCache: com.google.android.exoplayer2.upstream.cache.Cache? = null

        /**
         * Creates the provider on first use and returns that same instance afterwards, so the
         * cache index and the DownloadManager's download index share one database.
         */
        fun databaseProvider(context: Context): DatabaseProvider {
            if (databaseProvider == null) {
                databaseProvider = ExoDatabaseProvider(context)
            }
            return databaseProvider!!
        }

        /**
         * Builds a new factory on each call: plain HTTP requests carry the app's user agent, and
         * local or other URI schemes are handled by the default factory around it.
         */
        fun dataSourceFactory(context: Context): DefaultDataSourceFactory {
            return DefaultDataSourceFactory(context,
                    null,
                    DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "ObtaVex")))
        }


        /**
         * SimpleCache locks its folder and refuses a second instance on the same directory, so
         * this lazy singleton is what lets the service and other callers share it.
         * NoOpCacheEvictor means downloaded segments are never evicted automatically and stay
         * until their download is removed.
         */
        fun cache(context: Context): com.google.android.exoplayer2.upstream.cache.Cache {
            if (downloadCache == null) {
                if (downloadCacheFile == null) {
                    downloadCacheFile = videosDir(context)
                }
                downloadCache = SimpleCache(downloadCacheFile!!, NoOpCacheEvictor(), databaseProvider(context))
            }
            return downloadCache!!
        }

        /**
         * Not created here; SimpleCache creates the folder when the cache is first built.
         */
        fun videosDir(context:Context): File {
            return  File(context.filesDir, "videos")
        }

        fun imagesDir(context: Context): File {
            return File(context.filesDir, "images")
        }

        /**
         * Fetches and decodes the image through Fresco's pipeline and, once a bitmap arrives,
         * saves it under imagesDir as "<contentId>.jpg". Returns at once; the save happens later
         * in the subscriber. A null context or URL does nothing, and a failed fetch is ignored.
         */
        fun downloadVideoImage(context: Context?, imageUrl: String?, contentId: String?) {
            if (context == null) { return }
            if (imageUrl != null) {
                val request = ImageRequest.fromUri(Uri.parse(imageUrl))
                val imagePipeline = Fresco.getImagePipeline()
                val dataSource = imagePipeline.fetchDecodedImage(request, this)
                // CallerThreadExecutor runs the callbacks on whatever thread delivers the result,
                // so the file write and the Realm transaction happen on that thread.
                dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap == null) { return }
                        val imagesDir = imagesDir(context)
                        if (!imagesDir.exists()) {
                            imagesDir.mkdirs()
                        }
                        // For example, contentId "abc" gives images/abc.jpg inside the app's files
                        // folder.
                        val imageFile = File(imagesDir, "$contentId.jpg")
                        try {
                            val fos = FileOutputStream(imageFile)
                            // JPEG at quality 90; a write error is only logged, and the record
                            // below is still updated.
                            bitmap.compress(Bitmap.CompressFormat.JPEG,90,fos)
                            fos.close()
                        } catch(e: Exception) {
                            println("image save exception: ${e.toString()}")
                            e.printStackTrace()
                        }


                        // Only the file name is stored, not the full path, so readers must join it
                        // with imagesDir(context). If no record exists yet for the id, nothing is
                        // saved in Realm.
                        val downloadedVideo = DownloadedVideo.getForId(contentId)
                        if (downloadedVideo != null) {
                            val realm = Realm.getDefaultInstance()
                            // Changing a managed Realm object needs an open write transaction, so
                            // the field is assigned between begin and commit.
                            realm.beginTransaction()
                            downloadedVideo.imagePath = "$contentId.jpg"
                            realm.commitTransaction()
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {

                    }
                }, CallerThreadExecutor.getInstance())
            }
        }




        /**
         * Returns null when the URL, context or content id is missing. The MIME type comes only
         * from the URL: DASH becomes MPD, and every other inferred type, including progressive
         * files, is sent as HLS (M3U8).
         */
        fun getRequest(context: Context?, videoUrl: String?, contentId: String?, keys: List<VideoDownloadKey>? = null): DownloadRequest? {
            if (videoUrl == null) { return null }
            val contentType = Util.inferContentType(Uri.parse(videoUrl))
            if (context == null || contentId == null) { return null }

            val mimeType = if(contentType == C.TYPE_DASH) { MimeTypes.APPLICATION_MPD } else { MimeTypes.APPLICATION_M3U8 }
            // Null keys build a request with no stream keys, which downloads every stream.
            // Otherwise each VideoDownloadKey is converted with toStreamKey to limit the download
            // to those tracks.
            return if(keys == null) {
                DownloadRequest.Builder(contentId, Uri.parse(videoUrl))
                        .setMimeType(mimeType)
                        .build()
            } else {
                val streamKeys = keys.map { it.toStreamKey() }
                DownloadRequest.Builder(contentId, Uri.parse(videoUrl))
                        .setMimeType(mimeType)
                        .setStreamKeys(streamKeys)
                        .build()
            }
        }

        /**
         * Convenience overload that takes the URL from the Video model; a null video gives a null
         * URL and so a null request.
         */
        fun getRequest(context: Context?, video: Video?, contentId: String?, keys: List<VideoDownloadKey>? = null): DownloadRequest? {
            return getRequest(context, video?.getVideoUrl(),contentId,keys)
        }

        /**
         * The final false starts the service without asking for foreground start; a missing
         * context or request is ignored.
         */
        fun addRequest(context: Context?, request: DownloadRequest?) {
            context ?: return
            request ?: return
            sendAddDownload(context, VideoDownloadService::class.java, request, false)
        }

        /**
         * After asking the service to remove the download, the record is marked not completed
         * right away. Its deletion happens later in downloadRemoved, once the DownloadManager
         * reports the removal.
         */
        fun removeRequest(context: Context?, contentId: String?) {
            context ?: return
            contentId ?: return
            sendRemoveDownload(context, VideoDownloadService::class.java, contentId, false)
            val downloadedVideo = DownloadedVideo.getForId(contentId)
            if(downloadedVideo != null) {
                val realm = Realm.getDefaultInstance()
                realm.beginTransaction()
                downloadedVideo.completed = false
                // copyToRealmOrUpdate writes the object by primary key, so an unmanaged copy
                // returned by getForId is saved as well as a managed one.
                realm.copyToRealmOrUpdate(downloadedVideo)
                realm.commitTransaction()
            }

        }

        /**
         * Makes blocking network calls to load the manifest and license, so it must run off the
         * main thread; getRepresentationKeys calls it on its worker thread. It returns a session
         * manager in query mode bound to the offline key set id for this content.
         */
        internal fun getOfflineDrmSessionManager(context: Context, videoUrl: String, contentId: String): DrmSessionManager {
            val sharedPrefs = context.getSharedPreferences("ObtaVex", 0)
            val userAgent = Util.getUserAgent(context, "ObtaVex")
            val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            val manifestUrl = "https://content.uplynk.com/wv"
            val drmCallback = HttpMediaDrmCallback(manifestUrl, dataSourceFactory)
            // Asks the license server to return all keys in one response, so a single stored
            // license can cover every track of the asset.
            drmCallback.setKeyRequestProperty("X-DASH-SEND-ALL-KEYS", "1")
            val drmSessionManager = DefaultDrmSessionManager.Builder().build(drmCallback)
            val offlineLicenseHelper = OfflineLicenseHelper(drmSessionManager, object : DrmSessionEventListener.EventDispatcher() {})
            // The stored key set id is Base64 text under getOfflineAssetKey(contentId); an empty
            // default means no license was saved yet.
            val offlineLicenseKeySetId = sharedPrefs.getString(getOfflineAssetKey(contentId), "")
            var keySetId: ByteArray? = null

            // Holds the remaining license and playback durations in seconds. It starts at (0, 0),
            // so if the query below throws, the check that follows treats the license as expired.
            var remainingSeconds = Pair<Long, Long>(0L, 0L)
            if (!TextUtils.isEmpty(offlineLicenseKeySetId)) {
                keySetId = Base64.decode(offlineLicenseKeySetId, Base64.DEFAULT)
                try { remainingSeconds = offlineLicenseHelper.getLicenseDurationRemainingSec(keySetId) }
                catch (e: Exception) { }
            }

            // A new license is fetched when none is stored or when either remaining duration is
            // zero. For example, a license with 3600 s left but 0 s of playback left is replaced.
            if(TextUtils.isEmpty(offlineLicenseKeySetId) || remainingSeconds.first == 0L || remainingSeconds.second == 0L) {
                val manifest = DashUtil.loadManifest(dataSourceFactory.createDataSource(), Uri.parse(videoUrl))
                // The DRM init data comes from the first period only. If no format carries it, no
                // license is downloaded and keySetId keeps the stored value, which may be null.
                val format: Format? = DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(), manifest.getPeriod(0))
                if (format != null) {
                    val newKeySetId = offlineLicenseHelper.downloadLicense(format)
                    keySetId = newKeySetId
                    val editor = sharedPrefs.edit()
                    // The new key set id replaces the old one; commit() writes synchronously, so
                    // the id is on disk before the session manager is returned.
                    editor.putString(getOfflineAssetKey(contentId), Base64.encodeToString(newKeySetId, Base64.DEFAULT))
                    editor.commit()

                }

                // The helper is released on both paths before the session manager is handed out,
                // and MODE_QUERY binds it to keySetId.
                offlineLicenseHelper.release()
                drmSessionManager.setMode(DefaultDrmSessionManager.MODE_QUERY, keySetId)
                return drmSessionManager

            }

            offlineLicenseHelper.release()
            drmSessionManager.setMode(DefaultDrmSessionManager.MODE_QUERY, keySetId)
            return drmSessionManager
        }

        /**
         * Shared-preferences key for a content id, e.g. "abc" gives "OFFLINE_ID_abc".
         */
        fun getOfflineAssetKey(contentId: String): String {
            return "OFFLINE_ID_$contentId"
        }

        /**
         * Collects the bitrates of every video format in period 0, sorts them ascending and
         * returns the lowest one that is at least the preference's minimum. If none reaches the
         * minimum, it returns the highest. For example, formats [400000, 900000, 2000000] with
         * quality 1 (minimum 800000) give 900000, while quality 2 (minimum 1500000) gives 2000000.
         */
        internal fun getDesiredBitrateForDownload(downloadHelper: DownloadHelper): Int {
            val minBitrate = when {
                // Preference values map to minimum bitrates in bits per second; any value other
                // than 1 or 2 uses the lowest minimum.
                getPrefs().downloadQuality == 1 -> 800000
                getPrefs().downloadQuality == 2 -> 1500000
                else -> 265000
            }
            val formatBitrates = arrayListOf<Int>()
            val mappedTrackInfo = downloadHelper.getMappedTrackInfo(0)
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
                    val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                    for (groupIndex in 0 until trackGroups.length) {
                        val group = trackGroups[groupIndex]
                        for (formatIndex in 0 until group.length) {
                            val format = group.getFormat(formatIndex)
                            formatBitrates.add(format.bitrate)
                        }
                    }
                }
            }
            formatBitrates.sort()
            var desiredFormatBitrates = formatBitrates.last()
            for (bitrate in formatBitrates) {
                if (bitrate >= minBitrate) {
                    desiredFormatBitrates = bitrate
                    break
                }
            }
            return desiredFormatBitrates
        }

        /**
         * Returns at once if the URL, context or content id is null, and then the listener is
         * never called. Otherwise it prepares a DownloadHelper on a new HandlerThread and posts
         * the result to the main looper: the chosen keys with a null message, or an empty list
         * with the error's message.
         */
        fun getRepresentationKeys(context: Context?, videoUrl: String?, contentId: String?, listener: (keys: List<VideoDownloadKey>, errorMessage: String?) -> Unit) {
            if(videoUrl == null || context == null || contentId == null) { return }
            val downloadHelperThread = HandlerThread("downloadHelperThread")
            downloadHelperThread.start()
            val handler = Handler(downloadHelperThread.looper)
            handler.post {
                val contentType = Util.inferContentType(Uri.parse(videoUrl))
                // Only DASH goes through the offline DRM session manager. Every other type is
                // treated as HLS without DRM, matching the MIME choice in getRequest.
                val downloadHelper = if (contentType == C.TYPE_DASH) {
                    val drmSessionManager = getOfflineDrmSessionManager(context, videoUrl, contentId)
                    DownloadHelper.forDash(Uri.parse(videoUrl),
                            dataSourceFactory(context),
                            DefaultRenderersFactory(context),
                            drmSessionManager,
                            DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS)
                } else {
                    DownloadHelper.forHls(context, Uri.parse(videoUrl), dataSourceFactory(context), DefaultRenderersFactory(context))
                }
                try {
                    downloadHelper.prepare(object : DownloadHelper.Callback {
                        override fun onPrepared(helper: DownloadHelper) {
                            val keys = arrayListOf<VideoDownloadKey>()
                            // The target bitrate is taken from the mapped video tracks, so the HLS
                            // and DASH branches below must match a format's bitrate exactly.
                            val desiredBitrate = getDesiredBitrateForDownload(helper)
                            if (contentType != C.TYPE_DASH) {
                                val manifest = helper.manifest as HlsManifest
                                val representationUrls = arrayListOf<String>()
                                // Variants are checked in ascending bitrate order, and only the
                                // first exact match is kept.
                                for (variant in manifest.masterPlaylist.variants.sortedBy { it.format.bitrate }) {
                                    if (variant.format.bitrate == desiredBitrate) {
                                        representationUrls.add(variant.url.toString())
                                        break
                                    }
                                }
                                // No exact bitrate match: fall back to the last variant
                                if (representationUrls.isEmpty()) {
                                    if (manifest.masterPlaylist.variants.size > 0) {
                                        representationUrls.add(manifest.masterPlaylist.variants.last().url.toString())
                                    }
                                }
                                // Maps the chosen URL back to its index in the playlist's own
                                // order, because that index is what the key stores. Variant keys
                                // use 0 as their second value and subtitle keys use 2, and no
                                // audio renditions are keyed.
                                for (variantIndex in 0 until manifest.masterPlaylist.variants.size) {
                                    for (url in representationUrls) {
                                        if (url == manifest.masterPlaylist.variants[variantIndex].url.toString()) {
                                            keys.add(VideoDownloadKey(0, 0, variantIndex, url))
                                        }
                                    }
                                }
                                for (subtitleIndex in 0 until manifest.masterPlaylist.subtitles.size) {
                                    keys.add(VideoDownloadKey(0, 2, subtitleIndex, manifest.masterPlaylist.subtitles[subtitleIndex].url.toString()))
                                }
                            } else {
                                val manifest = helper.manifest as DashManifest
                                // Keys carry the period, adaptation set and representation indices
                                // as found in the manifest. The URL passed is each
                                // representation's first base URL.
                                for (periodIndex in 0 until manifest.periodCount) {
                                    val period = manifest.getPeriod(periodIndex)
                                    for (groupIndex in 0 until period.adaptationSets.size) {
                                        val adaptionSet = period.adaptationSets[groupIndex]
                                        for (trackIndex in 0 until adaptionSet.representations.size) {
                                            val representation = adaptionSet.representations[trackIndex]
                                            // Video tracks are limited to the desired bitrate, other tracks are all kept
                                            if (adaptionSet.type == C.TRACK_TYPE_VIDEO) {
                                                if (desiredBitrate == representation.format.bitrate) {
                                                    keys.add(VideoDownloadKey(periodIndex, groupIndex, trackIndex, representation.baseUrls.first().url))
                                                }
                                            } else {
                                                keys.add(VideoDownloadKey(periodIndex, groupIndex, trackIndex, representation.baseUrls.first().url))
                                            }
                                        }
                                    }
                                }
                            }
                            // The helper is released before the result is posted, so listeners
                            // must not rely on it.
                            helper.release()
                            Handler(Looper.getMainLooper()).post { listener(keys, null) }
                        }

                        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                            e.printStackTrace()
                            // On a prepare error the listener gets an empty list and the
                            // exception's localized message, which may itself be null.
                            Handler(Looper.getMainLooper()).post { listener(listOf(), e.localizedMessage) }
                            helper.release()
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post { listener(listOf(), e.localizedMessage) }
                }
            }
        }
    }

    /**
     * Per-service-instance cache of the manager. It is built on the first getDownloadManager call
     * from the companion's shared database provider and cache.
     */
    private var cachedDownloadManager: DownloadManager? = null
    private var notificationHelper: DownloadNotificationHelper? = null

    /**
     * The channel must exist before DownloadNotificationHelper posts notifications on it, so it is
     * set up first.
     */
    override fun onCreate() {
        super.onCreate()
        setupNotificationChannel()
        notificationHelper = DownloadNotificationHelper(this, CHANNEL_ID)
    }

    /**
     * DownloadService calls this to get its manager; building it once keeps a single listener
     * attached.
     */
    override fun getDownloadManager(): DownloadManager {
        if (cachedDownloadManager == null) {
            val currentContext = this as Context
            val dsFactory = dataSourceFactory(currentContext)
            val dbProvider = databaseProvider(currentContext)
            cachedDownloadManager = DownloadManager(currentContext, dbProvider, cache(currentContext), dsFactory)
            cachedDownloadManager?.addListener(object : DownloadManager.Listener {
                // Called for every state or progress change. Completion updates the record first,
                // then every change, including the completion itself, is broadcast.
                override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
                    if (download.state == Download.STATE_COMPLETED) {
                        downloadCompleted(download)
                    }
                    sendProgressBroadcast(download)
                }

                // Removing a download deletes its local record.
                override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
                    downloadRemoved(download)
                }
            })
        }
        return cachedDownloadManager!!
    }


    /**
     * PlatformScheduler relies on JobScheduler, which exists from API 21, so older devices get no
     * scheduler and paused downloads are not restarted by the system. The 1 is the job id.
     */
    override fun getScheduler(): Scheduler? {
        return if (Util.SDK_INT >= 21) PlatformScheduler(this, 1) else null
    }

    /**
     * Also acts as a periodic progress hook: each unfinished download is broadcast whenever the
     * service refreshes its notification.
     */
    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification {
        var title: String? = null
        var downloadedVideo: DownloadedVideo? = null
        for (download in downloads) {
            if (download.percentDownloaded < 100) {
                sendProgressBroadcast(download)
            }
            // Overwritten on each pass, so after the loop it holds the record for the last
            // download in the list.
            downloadedVideo = DownloadedVideo.getForId(download.request.id)
        }
        var downloadContentIntent = Intent(this, MainActivity::class.java)
        downloadContentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With exactly one download whose record has a title, the intent carries a player link
        // built from the record id and the title names the video; otherwise a generic title is
        // used. FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity instead of stacking a
        // new one.
        if (downloads.size == 1 && downloadedVideo?.title != null) {
            val url = "https://www.tvapp.example/player/" + downloadedVideo!!.id
            val uri = Uri.parse(url)
            downloadContentIntent.data = uri
            title = "Downloading Video - " + downloadedVideo.title + ": " + downloadedVideo.subtitle
        }
        else {
            title = "Downloading Videos"

        }

        // FLAG_IMMUTABLE is required for PendingIntents on API 31+; FLAG_ONE_SHOT lets the intent
        // be sent only once.
        val downloadContentPendingIntel = PendingIntent.getActivity(this, 0, downloadContentIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        return notificationHelper!!.buildProgressNotification(applicationContext, R.mipmap.notification_byu, downloadContentPendingIntel, title, downloads)
    }

    private fun setupNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // Low importance with lights, vibration and sound all off keeps the frequent progress
            // updates silent.
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * Sends state, percent, the request's hash and its content id through LocalBroadcastManager,
     * so only receivers in this process get it.
     */
    private fun sendProgressBroadcast(download: Download) {
        val intent = Intent(INTENT_ACTION_DOWNLOAD_PROGRESS)
        intent.putExtra(INTENT_EXTRA_STATE, download.state)
        intent.putExtra(INTENT_EXTRA_PERCENT_COMPLETE, download.percentDownloaded)
        intent.putExtra(INTENT_EXTRA_HASH, download.request.hashCode())
        intent.putExtra(INTENT_EXTRA_CONTENT_ID, download.request.id)
        if (download.state == Download.STATE_FAILED) {
            // On failure the message is decoded as UTF-8 from the request's custom data bytes, and
            // "Unknown Reason" is used when that gives null.
            val errorMessage = Util.fromUtf8Bytes(download.request.data)
            intent.putExtra(INTENT_EXTRA_ERROR_MESSAGE, errorMessage ?: "Unknown Reason")
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Runs when the manager reports STATE_COMPLETED. The record is marked completed only if the
     * reported progress reached 100, and its update time is set either way. If no record exists
     * for the id, nothing is written.
     */
    private fun downloadCompleted(download: Download) {
        System.out.println("[EXOVID] downloadCompleted: ${download.request.id}, state = ${download.state}")
        var downloadedVideo = DownloadedVideo.getForId(download.request.id)
        if (downloadedVideo != null) {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()

            downloadedVideo.completed = download.percentDownloaded >= 100
            downloadedVideo.updated = Date()

            realm.copyToRealmOrUpdate(downloadedVideo)
            realm.commitTransaction()
        }
    }

    /**
     * Deletes the record inside a write transaction once the manager has removed the download's
     * data. A missing record is ignored.
     */
    private fun downloadRemoved(download: Download) {
        System.out.println("[EXOVID] downloadRemoved: ${download.request.id}, state = ${download.state}")
        var downloadedVideo = DownloadedVideo.getForId(download.request.id)
        if (downloadedVideo != null) {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            downloadedVideo.deleteFromRealm()
            realm.commitTransaction()
        }
    }
}
