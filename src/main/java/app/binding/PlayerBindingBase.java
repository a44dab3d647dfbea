/*
 * Holds the player screen's views and its view model for PlayerBinding, which passes them in from
 * its mapped slots.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import android.widget.ProgressBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.button.MaterialButton;

import app.player.MediaPlayerViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerBindingBase extends ViewDataBinding {

  public PlayerBindingBase(View view, MaterialButton playButton,
      ImageButton previousButton, ImageButton nextButton, SimpleDraweeView thumbnailView,
      ProgressBar loadingIndicator, TextView titleView, TextView subtitleView, TextView durationView,
      PlayerControlView playerView) {
    // The count 1 reserves observed-field id 0, which PlayerBinding uses for the item LiveData.
    super((Object) null, view, 1);
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.thumbnailView = thumbnailView;
    this.loadingIndicator = loadingIndicator;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.durationView = durationView;
    this.playerView = playerView;
  }

  public final MaterialButton playButton;

  public final ImageButton previousButton;

  public final ImageButton nextButton;

  /**
   * This class stores thumbnailView, loadingIndicator, titleView and playerView, but PlayerBinding
   * binds no data to them.
   */
  public final SimpleDraweeView thumbnailView;

  public final ProgressBar loadingIndicator;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView durationView;

  public final PlayerControlView playerView;

  /**
   * Read anew by each executeBindings pass and by onAction; when it is null, both skip every view
   * model call.
   */
  public MediaPlayerViewModel viewModel;
}
