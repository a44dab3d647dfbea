package dk

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar
import org.zenvarix.ott.player.PreviewTimeBar
import playback.VideoPlayer
import player.AppMediaPlayer

/**
 * The injecting base of PreviewTimeBar (in the place of the one Hilt generates for a view, the shrinker's
 * name for it in the TV code's build): ExoPlayer's time bar, which on construction gives the bar the app's
 * player (its media and asset info, for the scrubber thumbnails).
 */
abstract class b_2(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    DefaultTimeBar(context, attrs, defStyleAttr) {
    init {
        (this as PreviewTimeBar).player = VideoPlayer(AppMediaPlayer.appPlayer(context))
    }
}
