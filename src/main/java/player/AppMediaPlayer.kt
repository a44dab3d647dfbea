package player

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/** The hero's preview player: an ExoPlayer made when a preview first plays, muted, shown in the hero's player view. */
class AppMediaPlayer(private val context: Context) {
    private var exoPlayer: ExoPlayer? = null

    fun play(url: String, view: StyledPlayerView) {
        val player = exoPlayer ?: ExoPlayer.Builder(context).build().also {
            it.volume = 0f
            exoPlayer = it
        }
        view.player = player
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }

    fun stop(view: StyledPlayerView?) {
        view?.player = null
        exoPlayer?.release()
        exoPlayer = null
    }
}
