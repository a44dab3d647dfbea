package views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.zenvarix.ott.view.OttStyledPlayerView;

import player.AppMediaPlayer;

/**
 * The injecting base of OttStyledPlayerView (in the place of the one Hilt generates for a view): ExoPlayer's
 * styled player view, which on construction gives the view the app's player.
 */
public abstract class BaseStyledPlayerView extends StyledPlayerView {
    public BaseStyledPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((OttStyledPlayerView) this).setMediaPlayer(new AppMediaPlayer(context));
    }
}
