/*
 * Drives a page screen by loading banner data from several backend services on background threads
 * and pushing the results to a weakly held view on the main thread. start builds the page and then
 * calls reloadBanner, which starts independent requests for social items, favorite state, the
 * banner itself, a YouTube video link, show branding and the episode playhead. Each request's
 * callback writes into the shared banner fields and asks the view to redraw, so callbacks may
 * finish in any order and each reads whatever the others have stored so far. Every subscription is
 * registered through addSubscription, and every view call goes through view?.get(), so callbacks
 * do nothing once the view has been collected.
 */
package org.obtavex.android.presenters

import android.text.TextUtils
import android.util.Log
import java.lang.ref.WeakReference
import java.util.Date
import org.obtavex.android.app.PageManager
import org.obtavex.android.common.analytics.AnalyticsManager
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.CatalogService
import org.obtavex.android.common.api.PageService
import org.obtavex.android.common.api.ScheduleService
import org.obtavex.android.common.api.UserService
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.BannerItem
import org.obtavex.android.common.model.EpisodePlayHistory
import org.obtavex.android.common.model.EpisodePlayPercent
import org.obtavex.android.common.model.Image
import org.obtavex.android.common.model.Images
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.model.SocialMediaItem
import org.obtavex.android.contracts.PageContact
import org.obtavex.android.extensions.displayBanner
import org.obtavex.android.helpers.Format
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * MVP Presenter for a page
 */
class PagePresenter(view: PageContact.View) : Presenter<WeakReference<PageContact.View>>(WeakReference(view)), PageContact.Presenter {

    /**
     * Must be assigned before start is called, because start dereferences it with !!; its type and
     * id choose which requests run.
     */
    var page: Page? = null
    /**
     * Optional item the page was opened from; used to build or complete the banner when an API
     * result has no title or no request is made.
     */
    var listItem: ListItem? = null

    /**
     * Items for the full-width banner; replaced whole by several callbacks, and its elements are
     * later mutated in place for logo, link, playhead and episode details.
     */
    override var bannerItems: List<BannerItem>? = null
    /**
     * Tag for the origin of bannerItems: "System" for the live banner, "None" for server banner
     * items, "Show", "Episode", or the page type for a list-item banner.
     */
    override var bannerContentType: String? = null
    override var socialMediaItems: List<SocialMediaItem>? = null
    /**
     * Filled only for a Show page that also has its own banner items, in which case the show
     * details go here instead of bannerItems.
     */
    override var contentBannerItems: List<BannerItem>? = null
    override var contentBannerContentType: String? = null
    /**
     * Read only as a fallback image when a show or episode result has no images; this class never
     * assigns it.
     */
    var bannerImageUrl: String? = null
    /**
     * Starts null and is set by the branding callback, so items built before branding arrives get
     * a null logo until that callback rewrites it.
     */
    var brandingImageUrl: String? = null
    /**
     * Written only by the isFavorited callback; remains false when the user is logged out or the
     * page type cannot be favorited.
     */
    override var isFavorite: Boolean = false

    override fun start() {
        // Builds the page before any banner data exists; the banner requests started next fill it
        // in as they return.
        view?.get()?.constructPage(page!!)
        // Calling this again starts a fresh round of requests without cancelling earlier ones
        // here.
        reloadBanner()
    }

    /**
     * Each setup call decides for itself whether to run; apart from the synchronous list-item
     * banner, nothing produced here is ready when this method returns.
     */
    override fun reloadBanner() {
        // Runs for Player, Episode, Show and CastMember pages only.
        setupSocialIfNeeded()
        // The result becomes isFavorite and triggers a redraw.
        setupFavoritedIfNeeded()
        // Chooses one banner source based on the page id, the page type and whether banner items
        // or a list item exist.
        setupBannerIfNeeded()
        setupExternalUrlIfNeeded()
        // Also requested again from the banner-items callback, because its result must land on
        // items that may load later.
        setupBrandingIfNeeded()
        setupPlayheadIfNeeded()
    }

    override fun onViewResumed() {
        // Picks up a playhead change recorded in the last few seconds, for example after returning
        // from the player.
        updateBannerForRecentlyUpdatedPlayhead()
    }

    private fun setupSocialIfNeeded() {
        // Any other page type, including null, makes no request.
        when (page?.type) {
            "Player", "Episode", "Show", "CastMember" -> {
                val api = ByuApi.getInstance().create(CatalogService::class.java)
                val type: String?
                type = if(page?.type == "Player")  "Episode" else page?.type // For social media on a player page, we actually need the Episode data
                val subscription = api.getSocialMediaItems(page?.id, type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ items ->
                            socialMediaItems = items

                            // Update banner so social banners can be displayed
                            view?.get()?.updateBannerView()

                            // The content banner exists only when the page has its own banner
                            // items, so it is redrawn only then.
                            if (hasBannerItems()) {
                                // Update content banner so social banners can be displayed
                                view?.get()?.updateContentBannerView()
                            }
                        }, { error ->
                            Log.e("PagePresenter", "$error")
                        })

                addSubscription(subscription)
            }
        }
    }

    private fun setupFavoritedIfNeeded() {
        val context = view?.get()?.context
        // Logged-out users skip the request, leaving isFavorite false.
        if (AppSettings.isLoggedIn(context)) {
            // Only Episode, Player, and Show types can be favorited
            when (page?.type) {
                "Show", "Episode", "Player" -> {
                    val api = ByuApi.getInstance().create(UserService::class.java)
                    val subscription = api.isFavorited(page?.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ result ->
                                isFavorite = result.equals("true", ignoreCase = true)

                                // Only a positive answer redraws, since false is already the
                                // starting state.
                                if (isFavorite) {
                                    view?.get()?.updateBannerView()

                                    if (hasBannerItems()) {
                                        view?.get()?.updateContentBannerView()
                                    }
                                } else {
                                    // Not favorited, do nothing
                                }
                            }, { error ->
                                Log.e("PagePresenter", "$error")
                            })

                    addSubscription(subscription)
                }
            }
        } else {
            // Not logged in, do nothing
        }
    }

    /**
     * Returns early when displayBanner rejects the page. Otherwise the live page is served from
     * the schedule and stops there. For other pages, server banner items are fetched when the page
     * has them; then a Show fetches its details, a Player without list item or banner items
     * fetches the episode, and otherwise a banner is built right away from the list item and, for
     * episodes, enriched by a second request.
     */
    private fun setupBannerIfNeeded() {
        if (!hasBanner()) {
            return
        }

        // Live TV banner
        if (page?.id == "5cf28e76-b417-4c4f-89e5-034a6d6dfbf1") {
            val api = ByuApi.getInstance().create(ScheduleService::class.java)
            val subscription = api.getCurrentScheduleItem("obtavex")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ schedule ->
                        val bannerItem = BannerItem()

                        // With no current schedule item the banner still appears, carrying only
                        // the live flags, share text and logo set below.
                        if (schedule != null) {
                            bannerItem.title = schedule?.showTitle
                            bannerItem.subtitle = schedule?.episodeTitle
                            bannerItem.images = schedule?.images
                            bannerItem.infoTitle = Format.dateTimeFromDate(schedule?.beginDate)
                            bannerItem.infoDescription = schedule?.episodeDescription
                        }

                        bannerItem.isLive = true
                        bannerItem.isPlayable = true
                        bannerItem.isShareable = true
                        bannerItem.isFavoriteable = false
                        bannerItem.isDownloadable = false
                        bannerItem.isBanner = false

                        bannerItem.shareText = "ObtaVex Live TV"
                        bannerItem.shareUrl = "https://www.obtavex.org/livetv"

                        bannerItem.logoUrl = brandingImageUrl

                        val context = view?.get()?.context
                        if (context != null) {
                            val manager = PageManager(context)
                            // Login is required only when PageManager says live needs it and the
                            // user is logged out; with no context the item keeps its default.
                            bannerItem.isRequireLogin = manager.loginRequiredLive && !AppSettings.isLoggedIn(context)
                        }

                        bannerItems = listOf(bannerItem)
                        bannerContentType = "System"

                        view?.get()?.updateBannerView()
                        view?.get()?.showLoading(false)
                    }, { error ->
                        Log.e("PagePresenter", "$error")
                        view?.get()?.showLoading(false)
                    })

            // Registered before returning so the early return does not skip it.
            addSubscription(subscription)
            // The live page never reaches the show, episode or list-item branches below.
            return

        } else if (hasBannerItems()) {
            // Set up banner items
            val api = ByuApi.getInstance().create(PageService::class.java)
            val subscription = api.getBannerItems(page?.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ items ->
                        bannerItems = items
                        // Server items are tagged "None", unlike the single items built by the
                        // other branches.
                        bannerContentType = "None"

                        view?.get()?.updateBannerView()
                        view?.get()?.showLoading(false)
                        setupBrandingIfNeeded() // Apply branding to the newly loaded banner items
                    }, { error ->
                        Log.e("PagePresenter", "$error")
                        view?.get()?.showLoading(false)
                    })

            addSubscription(subscription)
        }

        // Checked independently of the banner-items branch above, so a Show page with its own
        // banner items makes both requests.
        if (page?.type == "Show") {
            val api = ByuApi.getInstance().create(CatalogService::class.java)
            val subscription = api.getShow(page?.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ show ->
                        val bannerItem = BannerItem()

                        // A count of exactly 1 drops the plural "s": 3 seasons and 1 episode give
                        // "3 Seasons | 1 Episode".
                        val seasonCountStr = if (show?.seasonCount == 1) "" else "s"
                        val episodeCountStr = if (show?.episodeCount == 1) "" else "s"
                        bannerItem.subtitle = "${show?.seasonCount} Season$seasonCountStr | ${show?.episodeCount} Episode$episodeCountStr"
                        bannerItem.logoUrl = brandingImageUrl

                        // Since we got the results of the item from the API we are populating it with the details results
                        if (!TextUtils.isEmpty(show?.title)) {
                            bannerItem.title = show?.title
                            bannerItem.description = show?.description
                            bannerItem.images = show?.images
                            // Falls back when images are null or empty and bannerImageUrl is set;
                            // the single URL is wrapped as one Image inside one Images set.
                            if (bannerItem.images == null || bannerItem.images?.isEmpty() == true) {
                                // Using the banner image as a fallback if we don't have images already
                                val bannerImageURL: String? = bannerImageUrl
                                if (bannerImageURL != null) {
                                    val set: MutableList<Image> = mutableListOf()
                                    set.add(Image(bannerImageURL))
                                    bannerItem.images = mutableListOf(Images(set))
                                }
                            }

                            bannerItem.contentId = show?.id
                            bannerItem.isShareable = true
                            bannerItem.isFavoriteable = true
                            bannerItem.isDownloadable = false
                            bannerItem.isBanner = false
                            bannerItem.shareText = show?.shareTemplate?.text
                            bannerItem.shareUrl = show?.shareTemplate?.shareUrl
                            bannerItem.infoTitle = show?.broadcastTimePromoText

                        } else if (listItem != null) {
                            bannerItem.title = listItem?.title
                            bannerItem.description = listItem?.description

                            bannerItem.images = listItem?.images
                            bannerItem.contentId = listItem?.targetId
                            bannerItem.isShareable = true
                            bannerItem.isFavoriteable = true
                            bannerItem.isDownloadable = false
                            bannerItem.isBanner = false
                            bannerItem.shareText = listItem?.shareTemplate?.text
                            bannerItem.shareUrl = listItem?.shareTemplate?.shareUrl
                        }

                        // With page banner items present, the show appears in the content banner
                        // so the server items keep the full banner.
                        if (hasBannerItems()) {
                            // Set content banner items
                            contentBannerItems = listOf(bannerItem)
                            contentBannerContentType = "Show"

                            view?.get()?.updateContentBannerView()

                        } else {
                            // Set full banner items
                            bannerItems = listOf(bannerItem)
                            bannerContentType = "Show"

                            view?.get()?.updateBannerView()
                            // Only this branch clears loading, because in the other branch the
                            // banner-items callback does that.
                            view?.get()?.showLoading(false)
                        }


                        // Tracking
                        val context = view?.get()?.context
                        if (context != null) {
                            // Skipped when the view is gone, since tracking needs its context.
                            AnalyticsManager.trackShow(show, listItem?.listId,context)
                        }
                    }, { error ->
                        Log.e("PagePresenter", "$error")
                        view?.get()?.showLoading(false)
                    })
            addSubscription(subscription)

        } else if (!hasBannerItems() && page?.type == "Player" && listItem == null) {
            // Make an api call to get the details for the episode
            val api = ByuApi.getInstance().create(CatalogService::class.java)
            val subscription = api.getEpisode(page?.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ episode ->
                        val bannerItem = BannerItem()

                        bannerItem.title = episode?.title
                        bannerItem.subtitle = episode?.showTitle
                        bannerItem.description = episode?.description
                        bannerItem.images = episode?.images
                        if (bannerItem.images == null || bannerItem.images?.isEmpty() == true) {
                            // Using the banner image as a fallback if we don't have images already
                            val bannerImageURL: String? = bannerImageUrl
                            if (bannerImageURL != null) {
                                val set: MutableList<Image> = mutableListOf()
                                set.add(Image(bannerImageURL))
                                bannerItem.images = mutableListOf(Images(set))
                            }
                        }

                        bannerItem.contentId = episode?.id
                        bannerItem.contentType = "Player"
                        bannerItem.isShareable = true
                        bannerItem.isFavoriteable = true
                        bannerItem.isDownloadable = episode?.isDownloadable ?: false ?: false
                        // A future event is shown but not playable; a null flag counts as
                        // playable.
                        bannerItem.isPlayable = !(episode?.isFutureEvent ?: false)
                        bannerItem.isBanner = false
                        bannerItem.shareText = episode?.shareTemplate?.text
                        bannerItem.shareUrl = episode?.shareTemplate?.shareUrl

                        bannerItem.logoUrl = brandingImageUrl
                        bannerItem.startDate = episode?.startDate
                        bannerItem.isRequireLogin = episode?.isRequireLogin ?: false
                        // A missing length becomes 0, which later stops setupPlayheadIfNeeded from
                        // computing progress for this item.
                        bannerItem.videoLengthMs = episode?.lengthMS ?: 0

                        // Set full banner items
                        bannerItems = listOf(bannerItem)
                        bannerContentType = "Episode"

                        view?.get()?.updateBannerView()
                        view?.get()?.showLoading(false)

                        // Tracking
                        val context = view?.get()?.context
                        if (context != null) {
                            AnalyticsManager.trackEpisode(episode, null, context)
                        }
                    }, { error ->
                        Log.e("PagePresenter", "$error")
                        view?.get()?.showLoading(false)
                    })
            addSubscription(subscription)

        } else {
            // Build the banner from the list item
            if (!hasBannerItems() && listItem != null) {
                val bannerItem = BannerItem()

                bannerItem.title = listItem?.title
                bannerItem.subtitle = listItem?.subtitle
                bannerItem.description = listItem?.description

                // A null or empty images list is replaced by a one-element list holding listImage,
                // which may itself be null.
                bannerItem.images = if ((listItem?.images?.size ?: 0) > 0) listItem?.images else listOf(listItem?.listImage)

                bannerItem.isPlayable = listItem?.isPlayable?:false ?: false
                bannerItem.isShareable = true
                // Only episodes and players may be favorited from a list-item banner.
                bannerItem.isFavoriteable = page?.type == "Episode" || page?.type == "Player"
                bannerItem.isBanner = false
                bannerItem.contentId = listItem?.targetId
                bannerItem.contentType = listItem?.targetType
                bannerItem.shareText = listItem?.shareTemplate?.text
                bannerItem.shareUrl = listItem?.shareTemplate?.shareUrl
                bannerItem.infoDescription = listItem?.description

                bannerItem.logoUrl = brandingImageUrl
                // The start date is kept only for future events, otherwise it is cleared.
                bannerItem.startDate = if(listItem!!.isFutureEvent) listItem?.startDate else null
                bannerItem.isRequireLogin = listItem?.isRequireLogin ?: false
                bannerItem.videoLengthMs = listItem?.videoLengthMS ?: 0

                // Set full banner items
                bannerItems = listOf(bannerItem)
                // Unlike the other branches, the content type is copied from the page type.
                bannerContentType = page?.type

                view?.get()?.updateBannerView()
                view?.get()?.showLoading(false)

                // We have a list item and we need more details if it is an episode
                if (page?.type == "Episode" || page?.type == "Player") {
                    // Make an api call to get additional episode details
                    val api = ByuApi.getInstance().create(CatalogService::class.java)
                    val subscription = api.getEpisode(page?.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ episode ->
                                // Update the list item to include more details
                                if (bannerItems != null) {
                                    // Index 0 is the item built above, since this branch only runs
                                    // without server banner items.
                                    val item = bannerItems!![0]

                                    if (item != null) {
                                        // The Episode details result is populated with the additional details needed
                                        item.isDownloadable = episode?.isDownloadable ?: false
                                        item.videoLengthMs = episode?.lengthMS ?: 0L

                                        // Only switches an item to unplayable with a start date;
                                        // it never makes a future item playable again.
                                        if (!item.isFutureEvent && episode?.isFutureEvent == true) {
                                            // Change to a start date infoTitle
                                            item.startDate = episode.startDate
                                            item.isPlayable = false

                                        }
                                        // Likewise one-way: the episode can add a login
                                        // requirement but never remove one.
                                        if (!item.isRequireLogin && episode?.isRequireLogin == true) {
                                            // If the page item didn't indicate that login is required but the episode says it is, then update it
                                            item.isRequireLogin = true
                                        }
                                        val rating = episode?.rating
                                        // A rating of "PG" yields the info title "Rating: PG"; a
                                        // null or empty rating leaves the title unchanged.
                                        if (rating?.length?:0 > 0) {
                                            item.infoTitle = "Rating: " + episode?.rating
                                        }

                                        view?.get()?.updateBannerView()
                                    }
                                }

                                // Tracking
                                val context = view?.get()?.context
                                if (context != null) {
                                    AnalyticsManager.trackEpisode(episode, listItem?.listId, context)
                                }
                            }, { error ->
                                Log.e("PagePresenter", "$error")
                            })
                    addSubscription(subscription)
                }
            }
        }
    }

    /**
     * Makes two chained requests: the YouTube item gives a video id, and the video lookup for that
     * id gives the URL.
     */
    private fun setupExternalUrlIfNeeded() {
        // YouTube item
        if (page?.type == "YouTube") {
            // Make an api call to get the details for the YouTube item
            val api = ByuApi.getInstance().create(CatalogService::class.java)
            val subscription = api.getYouTubeItem(page?.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ youtubeItem ->
                        // Now get the video details
                        val videoApi = ByuApi.getInstance().create(CatalogService::class.java)
                        // The inner subscription is registered only after the outer request
                        // succeeds; failure of either only logs.
                        addSubscription(videoApi.getVideo(youtubeItem.videoId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ video ->
                                    // Point the banner items at the video's URL
                                    if (bannerItems != null) {
                                        // Every current banner item gets the same URL; if the
                                        // banner has not loaded yet, nothing is set and the view
                                        // is only redrawn.
                                        for (item in bannerItems!!) {
                                            if (item != null) {
                                                item.externalUrl = video.videoUrl
                                            }
                                        }
                                    }

                                    view?.get()?.updateBannerView()
                                }, { error ->
                                    Log.e("PagePresenter.getVideo", "$error")
                                }))
                    }, { error ->
                        Log.e("PagePresenter.getYouTub", "$error")
                    })
            addSubscription(subscription)
        }
    }

    /**
     * Runs for Show pages only and reaches this method both from reloadBanner and from the
     * banner-items callback, so the same request may run twice.
     */
    private fun setupBrandingIfNeeded() {
        if (page?.type == "Show") {
            val api = ByuApi.getInstance().create(PageService::class.java)
            val subscription = api.getBrandingForPage(page?.id, page?.type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ branding ->
                        if (branding?.defaultLogoImageUrl != null) {
                            // Stored so banner items created after this response copy the logo
                            // when they are built.
                            brandingImageUrl = branding?.defaultLogoImageUrl

                            // Update full banner items
                            if (bannerItems != null) {
                                for (bannerItem in bannerItems!!) {
                                    bannerItem.logoUrl = branding?.defaultLogoImageUrl
                                }
                            }
                            view?.get()?.updateBannerView()

                            // Content banner items exist only alongside page banner items, so they
                            // are updated only in that case.
                            if (hasBannerItems()) {
                                // Update content banner items
                                if (contentBannerItems != null) {
                                    for (bannerItem in contentBannerItems!!) {
                                        bannerItem.logoUrl = branding?.defaultLogoImageUrl
                                    }
                                }
                                view?.get()?.updateContentBannerView()
                            }
                        }
                    }, { error ->
                        Log.e("getBrandingForPage", "$error")
                    })

            addSubscription(subscription)
        }
    }

    /**
     * Runs only for Episode and Player pages of a logged-in user.
     */
    private fun setupPlayheadIfNeeded() {
        if (page?.type != "Episode" && page?.type != "Player"){
            return
        }

        val context = view?.get()?.context
        if (AppSettings.isLoggedIn(context)) {
            val api = ByuApi.getInstance().create(UserService::class.java)
            // Errors become an empty EpisodePlayHistory through onErrorReturn, so the subscriber
            // needs no error callback.
            val subscription = api.getPlayHistoryForEpisode(page?.id)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { EpisodePlayHistory() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ playHistory ->
                        bannerItems?.forEach {
                            println("[VIDTEST] setupVidIfNeeded: banner ${it.title} -> length: ${it.videoLengthMs}")
                            // Needs a known length to avoid dividing by zero and a positive
                            // playhead; items still loading or with length 0 keep their progress.
                            if (it.videoLengthMs > 0 && playHistory != null && playHistory.playhead > 0) {
                                println("[VIDTEST] setupVidIfNeeded: ^ playHistory: ${playHistory.playhead}")
                                // The length is converted to seconds before dividing: a playhead
                                // of 30 against 120000 ms gives 30 / 120 = 0.25.
                                it.playheadProgress = playHistory.playhead.toFloat() / (it.videoLengthMs / 1000.0)
                            }
                        }
                        view?.get()?.updateBannerView()
                    })
            addSubscription(subscription)
        }
    }

    /**
     * Uses the locally stored play percent for this page id rather than a network request, and
     * applies it only when it was written within the last five seconds.
     */
    private fun updateBannerForRecentlyUpdatedPlayhead() {
        if (page?.type != "Episode" && page?.type != "Player") {
            return
        }

        // Every banner item receives the same stored percent for the page, and the view redraws
        // once per matching item.
        bannerItems?.forEach { item ->
            // If it was just updated, reload the player progress so it has the most up to date value
            EpisodePlayPercent.getForItem(page?.id)?.let { playPercent ->
                if (playPercent.percentPlayed!! > 0) {
                    val currentTime = Date().time
                    // Integer division truncates, so an update 5999 ms old counts as 5 seconds and
                    // still passes the check below.
                    val diffInSeconds = (currentTime - playPercent.updatedDate.time) / 1000

                    if (diffInSeconds <= 5) {
                        // The percent is scaled to a fraction: 40 percent becomes 0.4, the same
                        // scale setupPlayheadIfNeeded uses.
                        item.playheadProgress = playPercent.percentPlayed!! / 100.0
                        view?.get()?.updateBannerView()
                    }
                }
            }
        }
    }

    private fun hasBanner(): Boolean {
        // False when page is null; otherwise the answer comes from the displayBanner extension.
        return page?.let { displayBanner(it) }?: false
    }

    private fun hasBannerItems(): Boolean {
        // True only when the banner is shown and the page reports its own banner items; a null
        // hasBanner counts as false.
        return hasBanner() && (page?.hasBanner?:false)
    }
}
