/*
 * The presenter keeps data for two banners, a main one and a content one, each with its own items
 * and content type. It also keeps social media items and a favorite flag. The view builds the page
 * with constructPage and redraws each banner through its own update call.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.BannerItem
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.model.SocialMediaItem

interface PageContact {
    interface Presenter {
        fun start()
        fun reloadBanner()
        fun onViewResumed()

        var socialMediaItems: List<SocialMediaItem>?
        var bannerItems: List<BannerItem>?
        var bannerContentType: String?
        var contentBannerItems: List<BannerItem>?
        var contentBannerContentType: String?
        var isFavorite: Boolean
    }

    interface View: MvpView {
        fun constructPage(page: Page)
        fun updateContentBannerView()
        fun updateBannerView()
        fun showLoading(show: Boolean)
    }
}
