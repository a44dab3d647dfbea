/*
 * Presenter for the main screen. On start it reads notification and deep-link data from the launch
 * intent, then loads app metadata to build or push the first page, and starts background refreshes
 * of location, settings, vanity URLs, downloads, offline playheads, the user and the tokens. Each
 * request is an Rx subscription that runs on the io scheduler, is observed on the main thread and
 * is registered through addSubscription. The deepLinkedContent field is filled by handleDeepLinks
 * before queryMainPage subscribes, and the metadata callback later uses it and clears it. Results
 * are stored through PageManager, SettingsManager, LocationManager, MarketingCloudManager and the
 * default Realm.
 */
package org.obtavex.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.cast.framework.CastContext

import io.realm.Realm

import java.util.Date

import org.obtavex.android.activities.MainActivity
import org.obtavex.android.activities.MainContract
import org.obtavex.android.activities.TutorialActivity
import org.obtavex.android.app.LocationManager
import org.obtavex.android.app.MarketingCloudManager
import org.obtavex.android.app.PageManager
import org.obtavex.android.app.SettingsManager
import org.obtavex.android.app.prefs
import org.obtavex.android.common.analytics.AnalyticsManager
import org.obtavex.android.common.api.AccountsService
import org.obtavex.android.common.api.ApplicationService
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.CatalogService
import org.obtavex.android.common.api.UserService
import org.obtavex.android.common.api.requests.RenewTokensRequest
import org.obtavex.android.common.api.requests.SavePlayHistoryRequest
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.DeepLinkContent
import org.obtavex.android.common.model.DownloadedVideo
import org.obtavex.android.common.model.EpisodePlayHistory
import org.obtavex.android.common.model.EpisodePlayPercent
import org.obtavex.android.common.model.MenuItem
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.notifications.NotificationHandler
import org.obtavex.android.common.util.DateHelper
import org.obtavex.android.common.util.Utils
import org.obtavex.android.downloading.VideoDownloadService
import org.obtavex.android.helpers.ActivityHelper
import org.obtavex.android.presenters.PageContainerPresenter

import retrofit2.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainPresenter(view: MainContract.View) : PageContainerPresenter(view), MainContract.Presenter {

    /**
     * Pending deep link parsed from the launch intent. Null means there is nothing to open. It is
     * read and then reset to null inside the queryMainPage success callback.
     */
    private var deepLinkedContent: DeepLinkContent? = null

    /**
     * The order matters here. handleDeepLinks must run before queryMainPage so that the pending
     * link is already set when the asynchronous metadata response arrives and decides which page
     * to build.
     */
    override fun start(intent: Intent) {
        handleLaunchFromNotification(intent)
        handleDeepLinks(intent)
        queryMainPage(true)
        updateLocation()
        updateSettings()
        updateVanityUrls()
        validateDownloads()
        pushOfflinePlayheadChanges()
        displayTutorial()

        // get user info and update marketing cloud
        if (AppSettings.isLoggedIn(view?.get()?.context)) {
            // User info and token renewal are fetched only for a logged-in user. Renewal also
            // needs a non-empty refresh token.
            getUser()

            //renew tokens on app start
            if (!TextUtils.isEmpty(AppSettings.getRefreshToken(view?.get()?.context))) {
                renewTokens()
            }
        }

        // populate main menu with cached items from realm
        if (!Utils.isNetworkConnected(view?.get()?.context)) {
            // When offline, the menu is filled from MenuItem rows cached in the default Realm
            // instead of waiting for network data.
            populateMenuWithItems(Realm.getDefaultInstance().where(MenuItem::class.java).findAll())
        }
    }

    /**
     * Requests app metadata. When starting is true, the home page is built even if the metadata
     * was refreshed within the last hour.
     */
    override fun queryMainPage(starting: Boolean) {
        val applicationService = ByuApi.getInstance().create(ApplicationService::class.java)
        val metaRequest = applicationService.getAppMeta()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ appMeta ->
                var shouldLoadHomePage = false
                ActivityHelper.setSelectedMenuItemName(null)
                val context = view?.get()?.context

                when (context) {
                    null -> shouldLoadHomePage = true
                    else -> {
                        // If there is no recorded update, or more than 60 minutes have passed
                        // since it, a rebuild is due. For example, 45 minutes since the last
                        // update with starting false means no rebuild, while 61 minutes means a
                        // rebuild. Exactly 60 does not count because the test is strictly greater.
                        val lastMetaUpdateDate = PageManager(context).lastMetaUpdateDate

                        shouldLoadHomePage = (lastMetaUpdateDate == null ||
                            DateHelper.getMinutesBetweenDates(lastMetaUpdateDate, Date()) > 60)

                        val pageManager = PageManager(context)

                        // The home page id and the login-required flags for VOD and live are
                        // stored on every successful response, whether or not a page is rebuilt.
                        pageManager.setHomePageId(appMeta.homePage)
                        PageManager(context).setLoginRequiredVod(appMeta.requireLoginVOD)
                        PageManager(context).setLoginRequiredLive(appMeta.requireLoginLive)

                        if (shouldLoadHomePage || starting) {
                            // The timestamp is reset only when the home page is (re)built, so the
                            // 60-minute window counts from the last rebuild.
                            PageManager(context).lastMetaUpdateDate = Date()
                        }
                    }
                }

                // a deep link to anything but a post replaces the home page
                if (deepLinkedContent != null && deepLinkedContent?.contentType != "Post") {
                    if (deepLinkedContent?.pageId != null) {
                        view?.get()?.constructPage(
                            deepLinkedContent?.pageId!!,
                            deepLinkedContent?.listId,
                            deepLinkedContent?.contentType
                        )
                    }
                    deepLinkedContent = null
                    return@subscribe
                }

                if (shouldLoadHomePage || starting) {
                    view?.get()?.constructPage(appMeta.homePage, null, null)
                }

                // Reached only when there is no link or the link is a Post. A Post page is pushed
                // on top of whatever is showing, which may be a freshly built home page.
                if (deepLinkedContent?.pageId != null) {
                    view?.get()?.pushPage(
                        deepLinkedContent?.pageId!!,
                        deepLinkedContent?.contentType
                    )
                }

                deepLinkedContent = null
            }) {
                // Metadata failures show the app-config error, but only when the held view
                // implements MainContract.View.
                exception -> (view?.get() as? MainContract.View)?.showAppConfigApiError(getErrorFromThrowable(view?.get()?.context, exception))
            }

        addSubscription(metaRequest)

        // show offline downloads configuration when offline and there are downloads
        if (!Utils.isNetworkConnected(view?.get()?.context)) {
            // When offline with at least one completed download, a fixed page id is displayed.
            // This runs right away, separate from the metadata response.
            if (DownloadedVideo.getCompletedDownloads().size > 0) {
                view?.get()?.displayPage(Page("a7e7fad9-816c-4070-b4d0-76ae06f5d280"), null, null)
            }
        }
    }

    /**
     * Checks each completed download against the catalog with one request per video. The download
     * is removed when the episode is no longer downloadable or the catalog answers 404. Any other
     * error leaves the download in place.
     */
    override fun validateDownloads() {
        val downloads = DownloadedVideo.getCompletedDownloads()
        downloads.forEach { video ->
            val catalogService = ByuApi.getInstance().create(CatalogService::class.java)
            val getEpisodeDownloadable = catalogService.getEpisode(video.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ episode -> if (!episode.isDownloadable) deleteVideo(video.id) }) {
                    exception -> if (exception is HttpException && exception.code() == 404) deleteVideo(video.id) }

            addSubscription(getEpisodeDownloadable)
        }
    }

    /**
     * Runs only when the user is logged in and the device is online. Each download whose playhead
     * changed offline is sent as play history.
     */
    override fun pushOfflinePlayheadChanges() {
        // send any newly updated playheads when offline and then back online
        if (AppSettings.isLoggedIn(view?.get()?.context) && Utils.isNetworkConnected(view?.get()?.context)) {
            val updatedDownloads = DownloadedVideo.getPlayheadUpdatedOfflineDownloads()
            updatedDownloads.forEach { video ->
                val userService = ByuApi.getInstance().create(UserService::class.java)
                // The stored playhead is converted to Long to build the history record.
                val playHistory = EpisodePlayHistory(video.id, video.playhead.toLong())
                val request = userService.savePlayHistory(SavePlayHistoryRequest(playHistory))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // playhead updated in api
                        // set playhead as synced, now that it has been updated in the api
                        val realm = Realm.getDefaultInstance()
                        // After a successful save, the offline-change flag is cleared and written
                        // back, so the same playhead is not sent again. On failure the error is
                        // only logged and the flag stays set, so the video is picked up again on a
                        // later call.
                        realm.beginTransaction()
                        video.isPlayheadUpdatedOffline = false
                        realm.copyToRealmOrUpdate(video)
                        realm.commitTransaction()
                        realm.close()
                    }){
                        // Log any events that occurred while updating playhead
                    error -> Log.e("savePlayHistory", error.toString())

                }

                addSubscription(request)
            }
        }
    }

    /**
     * Uses the "adb_deeplink" extra. When it is non-empty and a context is available,
     * NotificationHandler resolves it into an intent, with MainActivity as the default class, and
     * that intent is started only if it is not null.
     */
    private fun handleLaunchFromNotification(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            val extra = extras.getString("adb_deeplink")
            val context = view?.get()?.context
            if (context != null && (extra?.length ?: 0) > 0) {
                val handler = NotificationHandler(view?.get()?.context)
                handler.defaultActivityClass = MainActivity::class.java

                handler.packageName = view?.get()?.context!!.packageName

                handler.getIntentForNotification(null, null, extra) { intent ->
                    if (intent != null) {
                        view?.get()?.context?.startActivity(intent)
                    }
                }
            }
        }
    }

    private fun handleDeepLinks(intent: Intent) {
        if (intent.data != null) {
            // The "listid" query parameter of the URI is passed along with the URI when the link
            // is parsed.
            deepLinkedContent = DeepLinkContent.from(intent.data!!, intent.data!!.getQueryParameter("listid"))
        }

        // Validity is checked only for ACTION_VIEW intents. An invalid link is dropped, and
        // app-only links stop there. Any other invalid link is handed to a browser.
        if (intent.action == Intent.ACTION_VIEW) {
            if (deepLinkedContent != null && !deepLinkedContent!!.isValidLink) {
                deepLinkedContent = null

                if (DeepLinkContent.isAppOnly(intent.data)) {
                    return
                }

                try {
                    // The first attempt uses a browser main selector. If no activity matches, a
                    // plain ACTION_VIEW intent is tried, and a failure there is only printed.
                    val selectorIntent = Intent.makeMainSelectorActivity(
                        Intent.ACTION_MAIN,
                        Intent.CATEGORY_APP_BROWSER
                    )
                    selectorIntent.data = intent.data
                    view?.get()?.context?.startActivity(selectorIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = intent.data
                        view?.get()?.context?.startActivity(browserIntent)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

            }
        }
    }

    /**
     * Fetches the IP-based location as a string.
     */
    private fun updateLocation() {
        // Load ip location
        val appService = ByuApi.getInstance().create(ApplicationService::class.java)
        val locationRequest = appService.getLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stringLocation ->
                if(stringLocation.length < 20){
                    val pattern = "[^a-zA-Z0-9]"
                    val result = stringLocation.replace(pattern.toRegex(), "")
                    view?.get()?.context?.let { LocationManager(it).location = result }
                }
            }) { exception -> (view?.get() as? MainContract.View)?.showAppConfigApiError(getErrorFromThrowable(view?.get()?.context, exception)) }
        addSubscription(locationRequest)
    }

    /**
     * Errors are turned into an empty list, so the subscriber needs no error handler and simply
     * stores nothing.
     */
    private fun updateSettings() {
        val settingsService = ByuApi.getInstance().create(ApplicationService::class.java)
        val cachedSettingsRequest = settingsService.getSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { listOf() }
            .subscribe({ settings ->
                view?.get()?.context?.let { context ->
                    settings.forEach { setting ->
                        SettingsManager(context).updateFromApi(setting.name, setting.value)
                    }

                    // check for Cast App ID Change
                    val castContext =
                        com.google.android.gms.cast.framework.CastContext.getSharedInstance(context)

                    val castOptions = castContext.castOptions
                    val currentCastId = castOptions.receiverApplicationId
                    val castId = SettingsManager(context).castAppId

                    // The cast receiver id is switched only when the settings give a non-null id
                    // that differs from the current one. This avoids needless resets of the shared
                    // CastContext.
                    if (castId != null && castId != currentCastId) {
                        CastContext.getSharedInstance(context).setReceiverApplicationId(castId)
                    }
                }
            })

        addSubscription(cachedSettingsRequest)
    }

    /**
     * Errors become an empty list, which then goes through the same Realm transaction with nothing
     * to save.
     */
    private fun updateVanityUrls() {
        val applicationService = ByuApi.getInstance().create(ApplicationService::class.java)
        val vanityUrlRequest = applicationService.getVanityUrls()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { listOf() }
            .subscribe { vanityUrls ->
                if (view?.get() == null || view?.get()?.context == null) {
                    return@subscribe
                }

                // Each URL's nested target value and type are copied into flat fields before
                // saving, so that the stored rows carry them directly.
                vanityUrls.forEach {
                    it.targetId = it.target?.value
                    it.contentType = it.target?.type
                }

                val realm = Realm.getDefaultInstance()
                realm.beginTransaction()
                realm.copyToRealmOrUpdate(vanityUrls)
                realm.commitTransaction()
                realm.close()
            }

        addSubscription(vanityUrlRequest)
    }

    /**
     * The fetched user is stored on MarketingCloudManager. Any error is ignored and the previous
     * value stays.
     */
    private fun getUser() {
        val accountsService = ByuApi.getAccountsInstance().create(AccountsService::class.java)
        val userRequest = accountsService.user
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                MarketingCloudManager.user = user
            }) {
            }

        addSubscription(userRequest)
    }

    /**
     * Exchanges the stored refresh token for new auth data, which is saved when the call succeeds.
     */
    private fun renewTokens() {
        val accountsService = ByuApi.getAccountsInstance().create(AccountsService::class.java)

        val request = RenewTokensRequest(AppSettings.getRefreshToken(view?.get()?.context))
        val renewTokenRequest = accountsService.renewTokens(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ auth ->
                // save the authentication data
                AppSettings.saveAuth(auth, view?.get()?.context)
            }) { exception ->
                // A renewal rejected by the server (4xx) logs the user out locally: auth cleared,
                // logoff tracked, push disabled and play percentages cleared.
                if (exception is HttpException && exception.code() in 400..499) {
                    AppSettings.clearAuth(view?.get()?.context)
                    AnalyticsManager.trackLogoff(view?.get()?.context)
                    MarketingCloudManager.setPushEnabled(false)
                    EpisodePlayPercent.clear()
                }
            }

        addSubscription(renewTokenRequest)
    }

    /**
     * Removal is handed to VideoDownloadService along with the content id.
     */
    private fun deleteVideo(contentId: String){
        VideoDownloadService.removeRequest(view?.get()?.context, contentId)
    }

    private fun displayTutorial() {
        // The tutorial activity is launched whenever prefs.viewedTutorial is false.
        if (!prefs.viewedTutorial) {
            val tutorialIntent = Intent(view?.get()?.context, TutorialActivity::class.java)
            view?.get()?.context?.startActivity(tutorialIntent)
        }
    }
}
