/*
 * Epoxy model that creates a MidItemView in code and binds an item, its playing state, its
 * playhead and its click and visibility listeners to it. bindModel does a full bind. f updates
 * only what differs from the previous MidItemViewModel and falls back to bindModel for any other
 * previous type. Listeners other than playListener count only as present or absent in equals,
 * hashCode and f, so swapping one non-null listener for another counts as no change. o clears
 * every listener, so a recycled view holds no callbacks.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.zenvarix.model.Item;

public final class MidItemViewModel extends com.airbnb.epoxy.E_2 implements com.airbnb.epoxy.K_2
{
	/**
	 * Playback position handed to the view for its progress divider.
	 */
	public Integer playhead;

	public View.OnClickListener playListener;

	public Item item;

	public Boolean isPlaying;

	public View.OnClickListener listener;

	public View.OnClickListener moreListener;

	public View.OnClickListener deleteListener;

	public OnItemVisibleListener visibleListener;

	public View.OnClickListener openShowListener;

	@Override
	public final void a(final View view, final int position)
	{
		p( position,
				"The model was changed between being added to the controller and being bound."
			  );
	}

	@Override
	public final void b(final int position, final View view)
	{
		ItemCardView object = (MidItemView) view;
		p( position,
				"The model was changed during the bind call."
			  );
		// Listeners are wired on every bind, after the check call.
		object.bindListeners();
	}

	@Override
	public final void c(com.airbnb.epoxy.x_2 controller)
	{
		controller.addInternal(this);
		d(controller);
	}

	@Override
	public final void e(View view)
	{
		bindModel((MidItemView) view);
	}

	@Override
	public final void o(View itemView)
	{
		ItemCardView view = (MidItemView) itemView;
		view.setPlayListener(null);
		view.setListener(null);
		view.setMoreListener(null);
		view.setDeleteListener(null);
		view.setVisibleListener(null);
		view.setOpenShowListener(null);
		// exploreListener is cleared too, though this model only ever sets it to null.
		view.setExploreListener(null);
	}

	@Override
	public final void f(final com.airbnb.epoxy.E_2 previousModel, final View itemView)
	{
		MidItemView view = (MidItemView) itemView;
		// Without a previous MidItemViewModel there is nothing to diff, so everything is bound.
		if (!(previousModel instanceof MidItemViewModel))
		{
			bindModel(view);
			return;
		}

		MidItemViewModel that = (MidItemViewModel) previousModel;

		if (!Objects.equals(this.item, that.item))
		{
			view.updateItem(this.item);
		}

		if (!Objects.equals(this.isPlaying, that.isPlaying))
		{
			view.setPlayingState(this.isPlaying);
		}

		// A listener of this kind is re-sent only when it switches between null and non-null.
		if ((this.deleteListener == null) != (that.deleteListener == null))
		{
			view.setDeleteListener(this.deleteListener);
		}

		if ((this.visibleListener == null) != (that.visibleListener == null))
		{
			view.setVisibleListener(this.visibleListener);
		}

		if (!Objects.equals(this.playhead, that.playhead))
		{
			// Setting the field alone does not redraw the divider, so updateProgressBar follows.
			view.playhead = this.playhead;
			view.updateProgressBar();
		}

		// Unlike the other listeners, playListener is compared with equals, so a differing
		// instance is pushed to the view.
		if (!Objects.equals(this.playListener, that.playListener))
		{
			view.setPlayListener(this.playListener);
		}

		if ((this.moreListener == null) != (that.moreListener == null))
		{
			view.setMoreListener(this.moreListener);
		}

		if ((this.listener == null) != (that.listener == null))
		{
			view.setListener(this.listener);
		}

		if ((this.openShowListener == null) != (that.openShowListener == null))
		{
			view.setOpenShowListener(this.openShowListener);
		}
	}

	@Override
	public final View g(final RecyclerView parent)
	{
		View myView = new MidItemView(parent.getContext());
		// The view wraps its content in both directions (-2).
		myView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
		return myView;
	}

	@Override
	public final int h()
	{
		throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
	}

	@Override
	public final int i(final int totalSpanCount)
	{
		// The item takes the full row whatever the span count.
		return totalSpanCount;
	}

	@Override
	public final int j()
	{
		return 0;
	}

	@Override
	public final com.airbnb.epoxy.E_2 k(long id)
	{
		super.k(id);
		return this;
	}

	@Override
	public final int hashCode() {
		int result = super.hashCode();
		// Listeners add only a presence bit, while playhead, playListener, item and isPlaying add
		// their hashes, matching equals.
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result + (playhead != null ? playhead.hashCode() : 0);
		result = 31 * result + (playListener != null ? playListener.hashCode() : 0);
		result = 31 * result + (item != null ? item.hashCode() : 0);
		result = 31 * result + (isPlaying != null ? isPlaying.hashCode() : 0);
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result + (listener != null ? 1 : 0);
		result = 31 * result + (moreListener != null ? 1 : 0);
		result = 31 * result + (deleteListener != null ? 1 : 0);
		result = 31 * result + (visibleListener != null ? 1 : 0);
		result = 31 * result + (openShowListener != null ? 1 : 0);
		result = 31 * result;
		return result;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof MidItemViewModel)) {
			return false;
		}

		if  (!super.equals(o)) {
			return false;
		}

		MidItemViewModel that = (MidItemViewModel) o;

		if (playhead != null ? !playhead.equals(that.playhead) : that.playhead != null) {
			return false;
		}
		if (playListener != null ? !playListener.equals(that.playListener) : that.playListener != null) {
			return false;
		}
		if (item != null ? !item.equals(that.item) : that.item != null) {
			return false;
		}
		if (isPlaying != null ? !isPlaying.equals(that.isPlaying) : that.isPlaying != null) {
			return false;
		}
		if ((listener == null) != (that.listener == null)) {
			return false;
		}
		if ((moreListener == null) != (that.moreListener == null)) {
			return false;
		}
		if ((deleteListener == null) != (that.deleteListener == null)) {
			return false;
		}
		if ((visibleListener == null) != (that.visibleListener == null)) {
			return false;
		}
		//noinspection RedundantIfStatement
		if ((openShowListener == null) != (that.openShowListener == null)) {
			return false;
		}

		return true;
	}

	@Override
	public final String toString() {
		// Entries other than the stored fields are fixed literals.
		return "MidItemViewModel_{"
				+ "playhead_Integer=" + playhead
				+ ", playListener_OnClickListener=" + playListener
				+ ", item_Item=" + item
				+ ", isPlaying_Boolean=" + isPlaying
				+ ", index_Int=" + 0
				+ ", color_String=" + null
				+ ", episodeColor_String=" + null
				+ ", mainImageUrl_String=" + null
				+ ", logoImageUrl_String=" + null
				+ ", title_String=" + null
				+ ", subtitle_String=" + null
				+ ", description_String=" + null
				+ ", listener_OnClickListener=" + listener
				+ ", moreListener_OnClickListener=" + moreListener
				+ ", deleteListener_OnClickListener=" + deleteListener
				+ ", visibleListener_OnItemVisibleListener=" + visibleListener
				+ ", openShowListener_OnClickListener=" + openShowListener
				+ ", exploreListener_OnClickListener=" + null
				+ "}"
				+ super.toString();
	}

	/**
	 * Full bind for new views or after a change of model type. Display values that this model does
	 * not store (index, colours, title, logo and main image) are reset to 0 or null. playhead is
	 * stored before updateProgressBar runs, so the divider uses the new value.
	 */
	public final void bindModel(MidItemView view)
	{
		view.updateItem(this.item);
		view.setPlayingState(this.isPlaying);
		view.index = 0;
		view.setColor(null);
		view.setEpisodeColor(null);
		view.setDeleteListener(this.deleteListener);
		view.loadImageLogo(null);
		view.setVisibleListener(this.visibleListener);
		view.playhead = this.playhead;
		view.updateProgressBar();
		view.setTitle(null);
		view.setPlayListener(this.playListener);
		view.setMoreListener(this.moreListener);
		view.applyTintColor(null);
		view.setListener(this.listener);
		view.setExploreListener(null);
		view.loadImageMain(null);
		view.setOpenShowListener(this.openShowListener);
	}
}
