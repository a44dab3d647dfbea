package preview

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.zenvarix.model.Item
import player.AppMediaPlayer

/**
 * The hero's preview: the item's image shows until its preview (the item's preview URL) plays in the
 * player view over it; a release stops it and shows the image again.
 */
class PreviewController(
    private val playerView: StyledPlayerView,
    private val image: SimpleDraweeView,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) {
    private var item: Item? = null

    fun bindItem(item: Item?, player: AppMediaPlayer, autoplay: Boolean) {
        if (item?.id != this.item?.id) release(player, 0)
        this.item = item
        if (autoplay) start(player)
    }

    fun start(player: AppMediaPlayer) {
        val url = item?.previewUrl ?: return
        playerView.visibility = View.VISIBLE
        player.play(url, playerView)
    }

    fun release(player: AppMediaPlayer, @Suppress("UNUSED_PARAMETER") releaseType: Int) {
        player.stop(playerView)
        playerView.visibility = View.GONE
        image.visibility = View.VISIBLE
    }
}
