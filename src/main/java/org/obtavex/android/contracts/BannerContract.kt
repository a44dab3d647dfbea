/*
 * Presenter–view pair for a banner. The presenter takes lifecycle calls (start, onViewDestroyed)
 * and clicks on the info, favorite and download buttons. The view exposes setters for favorite,
 * download, playhead and info state, and it builds either a single banner or a banner from several
 * items.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.BannerItem
import org.obtavex.android.common.model.SocialMediaItem

interface BannerContract {
    interface Presenter {
        fun start()
        fun onViewDestroyed()

        fun infoButtonClicked()
        val isInfoOpen: Boolean
        fun favoriteButtonClicked()
        fun downloadButtonClicked()
        fun stopDownloadButtonClicked()
    }
    interface View: MvpView {
        fun updateSocialMediaItems(socialMediaItems: List<SocialMediaItem>)
        fun setFavorited(favorited: Boolean)
        fun showFavoriteProgress(show: Boolean)
        fun setDownloaded(downloaded: Boolean)
        fun showDownloadOptions()
        fun showDownloadProgress(show: Boolean, progress: Float)
        fun showPlayheadProgress(show: Boolean, progress: Double)
        fun constructSingleBanner(bannerItem: BannerItem)
        fun constructBannerWithItems(bannerItems: List<BannerItem>)
        fun showInfoButton(show: Boolean)
        fun showInfo(show: Boolean)
        fun setInfoTitle(title: String)
    }
}
