/*
 * The presenter receives the view's lifecycle (started, resumed, paused, stopped, destroyed) and
 * playback events such as play-state changes, errors, seek buttons, loaded items and content
 * selection. It also takes commands for live events, casting from an optional playhead, playing
 * the next item and saving play history. The view exposes a nullable ByuExoPlayer with init,
 * release and destroy calls, plus hooks for the title, playlist, ad header and countdown, loading,
 * up-next with an autoplay delay, and the overlay.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.player.ByuExoPlayer

interface VideoContract {
    interface Presenter {
        val isAdPlaying: Boolean

        fun start()
        fun onViewPaused()
        fun onViewResumed()
        fun onViewStarted()
        fun onViewStopped()
        fun onViewDestroyed()
        fun playLiveEventVideo(fromStart: Boolean)
        fun onLoadedListItems(listItems: ArrayList<ListItem>)
        fun onContentSelected(id: String?)
        fun launchCast(currentPlayheadMs: Long? = null)
        fun playNextItem()
        fun onFastForwardClicked()
        fun onRewindClicked()
        fun onPlayStateChanged(state: Int)
        fun onVideoError()
        fun savePlayHistory()
    }

    interface View: MvpView {
        val player: ByuExoPlayer?

        fun updateTitleInfo(title: String, subtitle: String)
        fun constructList(data: List)
        fun showLiveEventPlayOptions()
        fun initPlayer()
        fun destroyPlayer()
        fun releasePlayer()
        fun showAdHeader(show: Boolean)
        fun updateAdRemainingSeconds(remainingSeconds: Int)
        fun showLoading(show: Boolean)
        fun showUpNext(show: Boolean, upNextItem: ListItem?, autoPlaySeconds: Int)
        fun dismiss()
        fun showViewPlayerOverlay(show: Boolean)
        fun selectedPlaylistItem(listItem: ListItem)
    }
}
