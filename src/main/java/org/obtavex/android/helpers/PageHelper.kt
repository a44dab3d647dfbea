/*
 * Routes user taps on list items, banners and menu items to the right screen: an external app via
 * an ACTION_VIEW intent, PageContainerActivity with page extras, or VideoActivity through
 * pushVideo. The push methods check their cases in a fixed order and fall back to opening a page
 * by id. The login helpers combine the logged-in state from AppSettings with the PageManager flags
 * and the items' own isRequireLogin flags. pushVideo is the single path into playback, and it
 * applies the Wi-Fi-only streaming preference before starting VideoActivity.
 */
package org.obtavex.android.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import java.util.Date
import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.activities.VideoActivity
import org.obtavex.android.app.PageManager
import org.obtavex.android.app.prefs
import org.obtavex.android.cast.CastLauncher
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.BannerItem
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.MenuItem
import org.obtavex.android.common.util.DateHelper
import org.obtavex.android.common.util.Utils

class PageHelper
{
    companion object
    {
        // Returns 3 only for a non-null playable banner; a null or non-playable banner gives 0.
        fun accountRequiredTypeForBannerItem(bannerItem: BannerItem?): Int {
            if (bannerItem != null && bannerItem.isPlayable) {
                return 3
            }
            return 0
        }

        // Uses the same 3/0 values as for banners, decided only by list type "NowNextLater"; a
        // null list gives 0.
        fun accountRequiredTypeForList(list: List?): Int {
            return if (list?.type == "NowNextLater") {
                3
            } else 0
        }

        // A logged-in user never needs to log in. Otherwise live content depends only on
        // loginRequiredLive, while VOD needs login if the global VOD flag or either item's
        // isRequireLogin is set; e.g. logged out, VOD, loginRequiredVod false and
        // listItem.isRequireLogin true gives true.
        fun loginRequiredForPlayable(activity: Activity, isLive: Boolean, listItem: ListItem?, bannerItem: BannerItem?): Boolean {
            var requireLogin = false

            if (!AppSettings.isLoggedIn(activity)) {
                val prefs = PageManager(activity)
                if (isLive && prefs.loginRequiredLive) {
                    requireLogin = true
                } else if (!isLive && (prefs.loginRequiredVod
                                || (listItem?.isRequireLogin == true)
                                || (bannerItem?.isRequireLogin == true)
                                )) {
                    requireLogin = true
                }
            }

            return requireLogin
        }

        // Only "NowNextLater" lists are checked, and always as live content, which matches
        // pushPageWithListItem playing those lists live; every other list returns false.
        fun loginRequiredForListItemPush(activity: Activity, type: String?,  list: List?, listItem: ListItem?): Boolean {
            if (list?.type == "NowNextLater") {
                return loginRequiredForPlayable(activity, true, listItem, null)
            }
            return false
        }

        // Null or non-playable banners never need login; playable ones are checked with the
        // banner's own isLive and its isRequireLogin flag.
        fun loginRequiredForBannerItemPush(activity: Activity, bannerItem: BannerItem?): Boolean {
            return if (bannerItem != null && bannerItem.isPlayable) {
                loginRequiredForPlayable(activity, bannerItem.isLive, null, bannerItem)
            } else {
                false
            }
        }

        // The first matching branch wins: NowNextLater plays live, Post lists open pageId as a
        // page, offline MyDownloads plays locally, Link/TintUp open pageId as a URL, an item with
        // a start date but no target shows when it becomes available, and anything else opens a
        // nested page.
        fun pushPageWithListItem(activity: Activity, pageId: String?, type: String?, list: List?, listItem: ListItem?) {
            // Check item type (playable, nested page, external url)
            if (list?.type == "NowNextLater") {
                pushVideo(activity, listItem, list, null, true)
            } else if (list?.contentType == "Post") {
                pushPageWithId(activity, pageId,list?.contentType, null)
            } else if (list?.type == "MyDownloads" && !Utils.isNetworkConnected(activity)) {
                val pageManager = PageManager(activity)
                val lastUpdate = pageManager.lastMetaUpdateDate
                // Content counts as expired only when the last metadata update is more than 3 days
                // old, e.g. 4 days gives true and 3 gives false; a null date counts as fresh, so
                // playback goes ahead.
                val oldContent = lastUpdate != null && DateHelper.getDaysBetweenDates(lastUpdate, Date()) > 3
                if (oldContent) {
                    Utils.showAlertDialog(activity, R.string.downloads_expired, R.string.downloads)
                } else {
                    // pageId is passed as the content id, and the video is played as non-live.
                    pushVideo(activity, listItem, list, pageId, false)
                }
            } else if (type == "Link" || type == "TintUp") {  // Open external app links
                try {
                    // Here pageId holds the URL. When no app can handle it,
                    // ActivityNotFoundException is caught and an alert is shown instead of
                    // crashing.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pageId)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Utils.showAlertDialog(activity, activity.getString(R.string.unable_to_open))
                }

            } else if (listItem?.target == null && listItem?.startDate != null) {
                // listItem is non-null in this branch because its startDate is non-null; the alert
                // shows the time left until that date.
                val availableText = DateHelper.getDiffStringBetweenDates(Date(), listItem.startDate)
                Utils.showAlertDialog(activity, activity.getString(R.string.video_available_in_description, availableText))
            } else {
                // Open nested page activity
                val intent = Intent(activity, PageContainerActivity::class.java)
                intent.putExtra("EXTRA_PAGE_ID", pageId)
                intent.putExtra("EXTRA_LIST", list)
                intent.putExtra("EXTRA_LIST_ITEM", listItem)
                // The item's own type takes precedence over the caller's type when it is set.
                intent.putExtra("EXTRA_PAGE_CONTENT_TYPE", listItem?.type ?: type)
                activity.startActivity(intent)
            }
        }

        fun pushPageWithId(activity: Activity, pageId: String?,  contentType: String? = null, bannerImageUrl: String? = null) {
            val intent = Intent(activity, PageContainerActivity::class.java)
            intent.putExtra("EXTRA_PAGE_ID", pageId)
            intent.putExtra("EXTRA_PAGE_CONTENT_TYPE", contentType)
            // The banner image extra is added only when present, so the receiver sees it as absent
            // rather than null.
            if (bannerImageUrl != null) {
                intent.putExtra("EXTRA_BANNER_IMAGE_URL", bannerImageUrl)
            }
            activity.startActivity(intent)
        }

        fun pushPageWithBannerItem(activity: Activity, bannerItem: BannerItem?, list: List?) {
            // An external URL takes priority over a link URL, and either one skips the playback
            // branch, even for a playable banner.
            if (bannerItem?.externalUrl != null || bannerItem?.linkUrl != null) {
                try {
                    val url = bannerItem.externalUrl ?: bannerItem.linkUrl
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Utils.showAlertDialog(activity, activity.getString(R.string.unable_to_open))
                }

            } else if (bannerItem != null && bannerItem.isPlayable && (bannerItem.isLive || !bannerItem.isBanner)) {
                // Playable banners play directly when live or when not flagged as a banner; a
                // playable, non-live banner falls through to the page branch.
                pushVideo(activity, null, list, bannerItem.contentId, bannerItem.isLive)
            } else {
                // The fallback opens the banner's content page with its default image; a null
                // bannerItem sends null for every extra.
                pushPageWithId(activity, bannerItem?.contentId, bannerItem?.contentType, bannerItem?.defaultBannerImageUrl)
            }
        }

        fun pushPageWithMenuItem(activity: Activity, menuItem: MenuItem) {
            // Run transition with slight delay
            val intent = Intent(activity, PageContainerActivity::class.java)
            intent.putExtra("EXTRA_PAGE_ID", menuItem.targetId)
            // targetId is sent both as the page to show and as the top-level page id.
            intent.putExtra("EXTRA_TOP_LEVEL_PAGE_ID", menuItem.targetId)
            intent.putExtra("EXTRA_TOP_LEVEL_MENU_ITEM_NAME", menuItem.name)

            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread; the activity starts after 100 ms.
            Handler().postDelayed({ activity.startActivity(intent) }, 100)
        }

        fun pushVideo(activity: Activity, listItem: ListItem?, list: List?, contentId: String?, isLive: Boolean) {
            // Check local user streaming pref
            if (prefs.streamWifiOnly) {
                if (Utils.isNetworkConnected(activity) && !Utils.isNetworkWiFi(activity) && !CastLauncher.isConnected(activity)) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setPositiveButton(android.R.string.ok, null)
                    builder.setTitle(R.string.cellular_streaming)
                    builder.setMessage(R.string.streaming_pref_wifi)
                    val dialog = builder.create()
                    dialog.show()
                    // Returning here means VideoActivity is never started; the OK button only
                    // dismisses the dialog.
                    return
                }
            }
            // contentId and isLive let callers start playback without a list item, as the banner
            // push does.
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra("EXTRA_LIST", list)
            intent.putExtra("EXTRA_LIST_ITEM", listItem)
            intent.putExtra("EXTRA_IS_LIVE", isLive)
            intent.putExtra("EXTRA_CONTENT_ID", contentId)
            activity.startActivity(intent)
        }
    }
}
