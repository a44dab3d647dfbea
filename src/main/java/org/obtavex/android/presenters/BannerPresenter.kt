/*
 * Presents a content banner through a weakly held view: it lays out one or many banner items by
 * content type, toggles the info panel, adds or removes a favorite through the user service, and
 * starts and tracks a video download. The caller sets the public fields before start(), which
 * fills the view, shows the stored downloaded state and registers a local receiver for
 * "download_progress"; onViewDestroyed() unregisters it. A download runs downloadButtonClicked →
 * getVideo → startDownload → initDownloadRequest → addDownloadRequest, and these steps share
 * video, downloadKeys and downloadRequest. That last step writes a DownloadedVideo and its tracks
 * to Realm, then hands the request to VideoDownloadService.
 */
package org.obtavex.android.presenters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import io.realm.Realm
import java.lang.ref.WeakReference
import java.util.Date
import org.obtavex.android.R
import org.obtavex.android.app.AppIndexingManager
import org.obtavex.android.app.prefs
import org.obtavex.android.common.analytics.AnalyticsManager
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.CatalogService
import org.obtavex.android.common.api.UserService
import org.obtavex.android.common.api.requests.FavoriteContentRequest
import org.obtavex.android.common.model.BannerItem
import org.obtavex.android.common.model.DownloadedTrack
import org.obtavex.android.common.model.DownloadedVideo
import org.obtavex.android.common.model.SocialMediaItem
import org.obtavex.android.common.model.Video
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.BannerContract
import org.obtavex.android.downloading.VideoDownloadKey
import org.obtavex.android.downloading.VideoDownloadService
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The view sits behind a WeakReference, so every call goes through view?.get()? and does nothing
 * once the view is collected.
 */
class BannerPresenter(view: BannerContract.View):  Presenter<WeakReference<BannerContract.View>>(WeakReference(view)), BannerContract.Presenter {

    /**
     * The caller fills these public fields before start(); contentType alone picks the layout, the
     * info panel state and the playhead display.
     */
    var bannerItems: List<BannerItem>? = null
    var socialMediaItems: List<SocialMediaItem>? = null
    var contentType: String? = null
    var infoOpen: Boolean = false
    var isFavorite: Boolean = false
    var video: Video? = null
    var downloadRequest: DownloadRequest? = null
    /**
     * Filled by the getRepresentationKeys callback in startDownload; initDownloadRequest passes it
     * to the request, and addDownloadRequest stores one DownloadedTrack per key and takes the
     * first key's url.
     */
    private var downloadKeys: List<VideoDownloadKey> = emptyList<VideoDownloadKey>()

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing percent becomes NaN and a missing state becomes STATE_QUEUED, so a bare
            // broadcast reads as a queued download with no progress yet.
            val percent = intent?.extras?.get("percent_complete") as Float? ?: Float.NaN
            val status = intent?.extras?.get("state") ?: Download.STATE_QUEUED
            val contentId = intent?.extras?.get("content_id") as String?
            if (contentId == firstBannerItem()?.contentId) {
                val active = status == Download.STATE_QUEUED || status == Download.STATE_DOWNLOADING
                var p = percent

                // For fresh downloads (progress == nan) force downloading UI
                if (status == Download.STATE_QUEUED && p.isNaN())
                    p = 0.1f

                updateDownloadProgress(active, p, status)
            }
        }

    }

    private fun updateDownloadProgress(active: Boolean, percent: Float, status: Any?) {
        view?.get()?.showDownloadProgress(active, percent)

        // NaN fails every comparison, so unknown progress never counts as complete; 100f counts
        // unless the state is STATE_REMOVING.
        val isComplete: Boolean = percent >= 100
                                    && status != Download.STATE_REMOVING
        view?.get()?.setDownloaded(isComplete)
    }

    override fun start() {

        // Episode, Player, CastMember and YouTube open the info panel and hide its button; other
        // types close it and show the button; a null contentType changes neither.
        contentType?.let {
            if (it == "Episode" || it == "Player" || it == "CastMember" || it == "YouTube") {
                infoOpen = true
                view?.get()?.showInfo(infoOpen)
                view?.get()?.showInfoButton(false)
            } else {
                infoOpen = false
                view?.get()?.showInfoButton(true)
            }
        }

        bannerItems?.let {
            // A single-banner type with an empty list falls through to constructBannerWithItems
            // with that empty list.
            if (isSingleBannerStyle() && it.isNotEmpty()) {
                view?.get()?.constructSingleBanner(it[0])
                if (isDisplayPlayheadStyle()) {
                    // Playhead progress is shown only when it is above zero, e.g. 0 hides it and
                    // 35 shows it at 35.
                    view?.get()?.showPlayheadProgress(it[0].playheadProgress > 0, it[0].playheadProgress)
                }
                if (it[0].isShareable) {
                    // Shareable items are logged only when the view still has a context.
                    view?.get()?.context?.let { it2 -> AppIndexingManager(it2).logView(it[0]) }
                }
            } else {
                view?.get()?.constructBannerWithItems(it)
            }
        }


        // Without a stored record for the first item, the banner shows as not downloaded.
        var dlVideo: DownloadedVideo? = DownloadedVideo.getForId(firstBannerItem()?.contentId)
        println("[VDS][BP] start() - dlVideo = ${dlVideo?.title} -> completed = ${dlVideo?.completed}");
        view?.get()?.setDownloaded(dlVideo?.completed ?: false)

        view?.get()?.setFavorited(isFavorite)
        view?.get()?.updateSocialMediaItems(socialMediaItems)

        // Register to receive download progress broadcasts.
        view?.get()?.context?.let {
            // Pairs with the unregister in onViewDestroyed; if the view has no context here,
            // nothing is registered and progress updates never arrive.
            LocalBroadcastManager.getInstance(it)
                    .registerReceiver(downloadReceiver, IntentFilter("download_progress"));
        }
    }

    override fun onViewDestroyed() {
        view?.get()?.context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(downloadReceiver)
        }
    }

    override fun isInfoOpen(): Boolean {
        return infoOpen
    }

    override fun infoButtonClicked() {
        infoOpen = !infoOpen
        view?.get()?.showInfo(infoOpen)
    }

    override fun favoriteButtonClicked() {
        val bannerItem: BannerItem? = firstBannerItem()
        view?.get()?.showFavoriteProgress(true)
        // isFavorite picks removal or addition; the flag and the view change only on success,
        // while the spinner is hidden on both success and error.
        if (isFavorite) {
            val subscription = ByuApi.getInstance().create(UserService::class.java)
                .removeFromFavorites(FavoriteContentRequest(bannerItem?.contentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isFavorite = false
                    view?.get()?.setFavorited(isFavorite)
                    view?.get()?.showFavoriteProgress(false)
                }, {throwable ->
                    Log.e("removeFromFavorites", throwable.toString())
                    view?.get()?.showFavoriteProgress(false)
                })
            addSubscription(subscription)
        } else {

            // The favorite is logged to app indexing before the request, so it is logged even when
            // the request then fails.
            view?.get()?.context?.let { AppIndexingManager(it).logFavorite(bannerItem) }

            val subscription = ByuApi.getInstance().create(UserService::class.java)
                .addToFavorites(FavoriteContentRequest(bannerItem?.contentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isFavorite = true
                    view?.get()?.setFavorited(isFavorite)
                    view?.get()?.showFavoriteProgress(false)
                    AnalyticsManager.trackAddFavroite(bannerItem?.contentId);
                }, {throwable ->
                    Log.e("addToFavorites", throwable.toString())
                    view?.get()?.showFavoriteProgress(false)
                })
            addSubscription(subscription)

        }
    }

    override fun downloadButtonClicked() {
        val item = firstBannerItem()
        val dlVideo: DownloadedVideo? = DownloadedVideo.getForId(item?.contentId);
        // A finished download opens the download options instead of starting again.
        if (dlVideo?.completed ?: false) { // Download already completed
            view?.get()?.showDownloadOptions()
        } else {

            // The Wi-Fi-only setting blocks only a connected, non-Wi-Fi network; with no
            // connection the download attempt goes ahead.
            if (prefs.downloadWifiOnly &&
                Utils.isNetworkConnected(view?.get()?.context) &&
                !Utils.isNetworkWiFi(view?.get()?.context)) {

                view?.get()?.showDialog(view?.get()?.context?.getString(R.string.cellular_downloading), view?.get()?.context?.getString(R.string.download_wifi_only_error))

            } else {
                // With no request yet, the video is fetched and startDownload runs on success; an
                // existing request is re-added with its stored keys.
                if (downloadRequest == null) {
                    getVideo(firstBannerItem(), ::startDownload)
                } else {
                    if (downloadRequest != null) {
                        addDownloadRequest()
                    } else if (video != null) {
                        initDownloadRequest()
                    }
                }
            }
        }
    }

    override fun stopDownloadButtonClicked() {
        firstBannerItem()?.let {
            // Removal is keyed by the first item's contentId; nothing happens without a banner
            // item.
            VideoDownloadService.removeRequest(view?.get()?.context, it.contentId)
        }
    }

    private fun isSingleBannerStyle(): Boolean {
        // Six content types use the single-banner layout; any other, null included, gets the
        // multi-item layout.
        return contentType == "Show"
                || contentType == "Episode"
                || contentType == "CastMember"
                || contentType == "Player"
                || contentType == "System"
                || contentType == "YouTube"
    }

    private fun isDisplayPlayheadStyle(): Boolean {
        return contentType == "Episode" || contentType == "Player"
    }

    /**
     * The fetch runs on the IO scheduler and the result lands on the main thread; on error it only
     * logs, so the callback never runs.
     */
    private fun getVideo(bannerItem: BannerItem?, onSuccessCallback : () -> Unit) {
        val subscription = ByuApi.getInstance().create(CatalogService::class.java)
            .getVideosForContent(bannerItem?.contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({videos ->
                this.video = videos!!.getVideo()
                onSuccessCallback()
            }, {throwable ->
                Log.e("getVideosForContent", throwable.toString())
            })
        addSubscription(subscription)
    }

    private fun firstBannerItem(): BannerItem? {
        // Returns null for a null or empty list, so callers need not check the list themselves.
        return if (bannerItems != null && bannerItems!!.size > 0) bannerItems!![0] else null
    }


    private fun startDownload() {
        // Without a content id nothing is shown or requested.
        val contentId = firstBannerItem()?.contentId ?: return

        // Progress is shown at 0 before the track lookup so the button reacts at once.
        view?.get()?.showDownloadProgress(true, 0f)

        // An empty key list counts as failure whatever the error says, and hides the progress
        // again.
        VideoDownloadService.getRepresentationKeys(view?.get()?.context, video?.videoUrl, contentId) { keys, error ->
            if (keys.isEmpty()) {
                // Failure
                view?.get()?.showDownloadProgress(false, 0f)

                // A null or empty error gets a generic message; otherwise the error text is shown.
                if (error.isNullOrEmpty()) {
                    view?.get()?.showDialog("Download failed to start, failed to acquire tracks");
                } else {
                    view?.get()?.showDialog("Download failed to start: $error");
                }

            } else {
                // Success
                downloadKeys = keys;
                initDownloadRequest()
            }
        }
    }

    private fun initDownloadRequest() {
        // The request is built from the fetched video, the first item's id and the keys, then
        // added at once.
        downloadRequest = VideoDownloadService.getRequest(view?.get()?.context,
                                                            video,
                                                            firstBannerItem()?.contentId,
                                                            downloadKeys)
        addDownloadRequest()
    }

    private fun addDownloadRequest() {
        // Without a fetched video, nothing is written and no request is added.
        if (video != null) {
            firstBannerItem()?.let {

                var dlVideo: DownloadedVideo? = DownloadedVideo.getForId(it.contentId)

                // An existing record is reused; otherwise a new one is built from the banner's
                // title, subtitle and description, with the first key's url or null when there are
                // no keys.
                if (dlVideo==null) {
                    println("[VDS] addDownload: videoUrl = ${video?.videoUrl}")
                    dlVideo = DownloadedVideo(it.contentId,
                                                video?.videoUrl,
                                                downloadKeys.firstOrNull()?.url,
                                                it.title,
                                                it.subtitle,
                                                it.description)
                }

                // Track version of downloaded item in local DB
                val realm: Realm = Realm.getDefaultInstance()
                // All writes share one transaction; on any exception it is cancelled and rethrown,
                // and the Realm instance is closed on every path.
                try {
                    realm.beginTransaction()
                    // Each add stamps the record with the current time, even when re-adding an
                    // existing download.
                    dlVideo.updated = Date()
                    realm.copyToRealmOrUpdate(dlVideo)
                    downloadKeys.forEach {
                        realm.copyToRealmOrUpdate(DownloadedTrack(dlVideo.id, it.period, it.type, it.track))
                    }
                    realm.commitTransaction()
                } catch (e: Exception) {
                    if (realm.isInTransaction) realm.cancelTransaction()
                    throw e
                } finally {
                    realm.close()
                }

                // Download an image for the item
                val imageUrl = it.defaultBannerImageUrl;
                // The image is fetched only when the banner has a URL and the record has no stored
                // image path.
                if (imageUrl != null) {
                    if (dlVideo.imagePath.isNullOrEmpty()) {
                        VideoDownloadService.downloadVideoImage(view?.get()?.context, it.defaultBannerImageUrl!!, it.contentId);
                    }
                }
            }
            // The request is handed over even when there is no banner item, in which case no
            // record was written.
            VideoDownloadService.addRequest(view?.get()?.context, downloadRequest)
        }
    }
}
