/*
 * Binds a media player screen to a MediaPlayerViewModel. The current item's subtitle and formatted
 * duration go into two text views, and three buttons call back into the view model. The
 * constructor maps the layout into eleven slots, creates one click callback per button and
 * schedules a first pass, which both reads the item and attaches the listeners. The item LiveData
 * is observed as field 0, and its changes set bit 0x1, so later passes refresh only the text.
 * Button taps arrive in onAction, keyed by the source id each callback was built with.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.facebook.drawee.view.SimpleDraweeView;
import android.widget.ProgressBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.button.MaterialButton;

import com.google.android.exoplayer2.Player;

import org.zenvarix.model.Item;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ActionListener;
import app.player.MediaPlayerViewModel;
import androidx.databinding.ViewDataBinding;

public final class PlayerBinding extends PlayerBindingBase implements ActionListener {

  /**
   * Slots 6 to 10 hold views found by plain id rather than by binding tag.
   */
  public static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    idToIndex.put(2131362590, 6);
    idToIndex.put(2131362210, 7);
    idToIndex.put(2131362232, 8);
    idToIndex.put(2131362652, 9);
    idToIndex.put(2131362733, 10);
  }

  /**
   * Bit 0x1 means the item changed, and 0x4 marks the initial pass that attaches the click
   * listeners. The value -1 marks everything.
   */
  public long dirtyFlags = -1L;

  public final app.callback.OnClickCallback nextClickListener;

  public final app.callback.OnClickCallback previousClickListener;

  public final app.callback.OnClickCallback playClickListener;

  public PlayerBinding(View view) {
    this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 11, null, idToIndex));
  }

  private PlayerBinding(View view, Object[] bindings) {
    super(view, (MaterialButton) bindings[4],
        (ImageButton) bindings[3],
        (ImageButton) bindings[5],
        (SimpleDraweeView) bindings[7],
        (ProgressBar) bindings[6],
        (TextView) bindings[9],
        (TextView) bindings[2],
        (TextView) bindings[1],
        (PlayerControlView) bindings[10]);
    LinearLayout linearLayout = (LinearLayout) bindings[8];
    playButton.setTag(null);
    previousButton.setTag(null);
    nextButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    subtitleView.setTag(null);
    durationView.setTag(null);
    setRootTag(view);
    // The first argument is the source id passed back to onAction: 3 for next, 1 for previous and
    // 2 for play.
    nextClickListener = new app.callback.OnClickCallback(3, 1, this);
    previousClickListener = new app.callback.OnClickCallback(1, 1, this);
    playClickListener = new app.callback.OnClickCallback(2, 1, this);
    synchronized (this) {
      // 0x4 falls inside the 0x7 mask, so the first pass reads the item as well as wiring the
      // buttons.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    MediaPlayerViewModel viewModel = this.viewModel;
    String viewModelItemSubtitle = null;
    // The duration text is not set at its declaration, but every branch below assigns it before it
    // is read.
    String viewModelItemDuration;

    // Any of the bits 0x1, 0x2 or 0x4 makes the pass reread the item. With no view model or no
    // item, both texts end up null.
    if ((dirtyFlags & 0x7L) != 0) {
      MutableLiveData viewModelItem = (viewModel != null) ? viewModel.getItemLiveData() : null;
      updateLiveDataRegistration(0, viewModelItem);
      Item viewModelItemGet = (viewModelItem != null) ? (Item) viewModelItem.getValue() : null;
      if (viewModelItemGet != null) {
        // A null duration skips the j_2.S call and leaves the duration text null.
        viewModelItemDuration = viewModelItemGet.getDuration() != null ? com.google.firebase.messaging.j_2.S(viewModelItemGet.getDuration()) : null;
        viewModelItemSubtitle = viewModelItemGet.getSubtitle();
      } else {
        viewModelItemDuration = null;
      }
    } else {
      viewModelItemDuration = null;
    }
    // The listeners are attached only when 0x4 is set, which happens on the first pass and after
    // invalidateAll, never on an item change.
    if ((dirtyFlags & 0x4L) != 0) {
      this.playButton.setOnClickListener(this.playClickListener);
      this.previousButton.setOnClickListener(this.previousClickListener);
      this.nextButton.setOnClickListener(this.nextClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, viewModelItemSubtitle);
      TextViewBindingAdapter.setText(this.durationView, viewModelItemDuration);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    case 0: {
      return onChangeViewModelItem((MutableLiveData) object, fieldId);
    }
    }
    return false;
  }

  private boolean onChangeViewModelItem(MutableLiveData ViewModelItem, int fieldId) {
    // fieldId 0 means the LiveData value changed. The object argument is not needed because
    // executeBindings rereads the item from the view model.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onAction(int sourceId) {
    switch (sourceId) {
      case 1: {
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          // The preview state is reset before any seek, even when no player is available.
          viewModel.resetPreviewState();
          Player viewModelPlayer = viewModel.getPlayer();
          // At a position of 10000 the target passed is -5000; nothing here clamps it.
          if (viewModelPlayer != null) {
            // seek back 15 seconds
            viewModelPlayer.seekTo(viewModelPlayer.getCurrentPosition() - 15000L);
          }
        }
        break;
      }
      case 2: {
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          // A play tap goes straight to the view model, with no player check here.
          viewModel.togglePlayback();
        }
        break;
      }
      case 3: {
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.resetPreviewState();
          Player viewModelPlayer = viewModel.getPlayer();
          // At a position of 60000 the target passed is 75000; no upper bound is applied here.
          if (viewModelPlayer != null) {
            // seek forward 15 seconds
            viewModelPlayer.seekTo(viewModelPlayer.getCurrentPosition() + 15000L);
          }
        }
        break;
      }
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // -1 includes 0x4, so the click listeners are attached again on the next pass.
      dirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Every variable id is refused, so viewModel is set only through the public field.
    return false;
  }
}
