/*
 * Epoxy model that builds a ShadedCarousel in code and pushes its dark background, background
 * colour, padding, sizing and child models into it. applyModel does a full bind. f compares
 * against the previously bound model and applies only the settings that differ, and falls back to
 * a full bind when the old model is another type. The assignedFlags bits record which padding and
 * sizing options were chosen, and both bind paths pick one option from them in the same priority
 * order. Bit 9 (models) must be set before the model is handed to a controller.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import app.page.PageEpoxyCallbacks;

import java.util.BitSet;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultCarouselModel extends com.airbnb.epoxy.E_2 implements com.airbnb.epoxy.K_2
{
	/**
	 * Called on each bind through b after a cast to PageEpoxyCallbacks, so an object of any other
	 * type throws ClassCastException there. Only whether it is set counts in equals and hashCode.
	 */
	public com.airbnb.epoxy.V_2 boundListener;

	public com.airbnb.epoxy.X_2 unboundListener;

	public List models;

	// Assigned attributes: 4 = numViewsToShowOnScreen, 5 = initialPrefetchItemCount,
	// 6 = paddingRes, 7 = paddingDp, 8 = padding, 9 = models
	public final BitSet assignedFlags = new BitSet(10);

	public String darkBackgroundColorHex = null;

	public Integer backgroundColor = null;

	/**
	 * Defaults to -1, and that value is still passed to setPaddingDp when no padding option bit is
	 * set.
	 */
	public int paddingDp = -1;

	public com.airbnb.epoxy.k_2 padding = null;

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
		ShadedCarousel carousel = (ShadedCarousel) view;
		if(boundListener != null)
		{
			((PageEpoxyCallbacks) boundListener).a(this, carousel, position);
		}

		p( position,
				"The model was changed during the bind call."
			  );
	}

	@Override
	public final void c(com.airbnb.epoxy.x_2 controller)
	{
		// The model is registered before the check below, so a missing models list throws only
		// after addInternal has already run.
		controller.addInternal(this);
		d(controller);
		if (!assignedFlags.get(9))
		{
			throw new IllegalStateException("A value is required for setModels");
		}
	}

	@Override
	public final int h()
	{
		// Views come from g, so there is no layout resource to return.
		throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
	}

	@Override
	public final void o(View view)
	{
		com.airbnb.epoxy.m_2 carousel = (ShadedCarousel) view;
		if(unboundListener != null)
		{
			((PageEpoxyCallbacks) unboundListener).b(this, carousel);
		}

		carousel.p0();
	}

	@Override
	public final void e(View view)
	{
		applyModel((ShadedCarousel) view);
	}

	@Override
	public final void f(final com.airbnb.epoxy.E_2 previousModel, final View carouselView)
	{
		ShadedCarousel view = (ShadedCarousel) carouselView;
		// A first bind, or a switch from another model type, has nothing to diff against, so
		// everything is applied.
		if (!(previousModel instanceof DefaultCarouselModel))
		{
			applyModel(view);
			return;
		}

		DefaultCarouselModel that = (DefaultCarouselModel) previousModel;

		if (!Objects.equals(this.darkBackgroundColorHex, that.darkBackgroundColorHex))
		{
			view.setDarkBackground(this.darkBackgroundColorHex);
		}

		// Padding follows applyModel's priority: paddingRes (bit 6), then paddingDp (7), then the
		// padding object (8), and nothing is reapplied here when bit 6 is set. Example: the old
		// model used bit 8 and this one sets none of bits 6 to 8, so the default paddingDp of -1
		// is pushed to replace the old padding.
		if (!assignedFlags.get(6))
		{
			if (assignedFlags.get(7))
			{
				if (paddingDp != that.paddingDp)
				{
					view.setPaddingDp(paddingDp);
				}
			}
			else
			{
				if (assignedFlags.get(8))
				{
					if (!that.assignedFlags.get(8) || !Objects.equals(this.padding, that.padding))
					{
						view.setPadding(this.padding);
					}
				}
				else
				{
					if (that.assignedFlags.get(6) || that.assignedFlags.get(7) || that.assignedFlags.get(8))
					{
						view.setPaddingDp(paddingDp);
					}
				}
			}
		}

		// A null colour leaves the view's current background as it is, on both bind paths.
		if (!Objects.equals(this.backgroundColor, that.backgroundColor))
		{
			Number number = backgroundColor;
			view.getClass();
			if (number != null)
			{
				view.setBackgroundColor(number.intValue());
			}
		}

		// Sizing uses bits 4 and 5 the same way: setNumViewsToShowOnScreen(0) is reapplied only
		// when this model sets neither bit and the previous model set one of them.
		if (assignedFlags.get(4))
		{
			if (Float.compare(0.0F, 0.0F) != 0)
			{
				view.setNumViewsToShowOnScreen(0.0F);
			}
		}
		else
		{
			if (!assignedFlags.get(5))
			{
				if (that.assignedFlags.get(4) || that.assignedFlags.get(5))
				{
					view.setNumViewsToShowOnScreen(0.0F);
				}
			}
		}

		if (!Objects.equals(this.models, that.models))
		{
			view.setModels(this.models);
		}
	}

	@Override
	public final int i(final int totalSpanCount)
	{
		// The carousel takes the full row whatever the span count.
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
		// Returns this so id assignment can be chained.
		return this;
	}

	@Override
	public final View g(final RecyclerView parent)
	{
		Context context = parent.getContext();
		Intrinsics.checkNotNullParameter(context, "context");
		EpoxyRecyclerView myView = new ShadedCarousel(context, null, 6);
		// Width matches the parent (-1) and height wraps the content (-2).
		myView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
		return myView;
	}

	@Override
	public final int hashCode() {
		// Listeners add only a presence bit, while the colours, padding and models add their own
		// hashes, matching equals.
		int result = super.hashCode();
		result = 31 * result + (boundListener != null ? 1 : 0);
		result = 31 * result + (unboundListener != null ? 1 : 0);
		result = 31 * result;
		result = 31 * result;
		result = 31 * result + (darkBackgroundColorHex != null ? darkBackgroundColorHex.hashCode() : 0);
		result = 31 * result;
		result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result + paddingDp;
		result = 31 * result + (padding != null ? padding.hashCode() : 0);
		result = 31 * result + (models != null ? models.hashCode() : 0);
		return result;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof DefaultCarouselModel)) {
			return false;
		}

		if  (!super.equals(o)) {
			return false;
		}

		DefaultCarouselModel that = (DefaultCarouselModel) o;

		// Listeners are compared only on being set or not, so two models that differ only in
		// listener instance are equal.
		if ((boundListener == null) != (that.boundListener == null)) {
			return false;
		}
		if ((unboundListener == null) != (that.unboundListener == null)) {
			return false;
		}
		if (darkBackgroundColorHex != null ? !darkBackgroundColorHex.equals(that.darkBackgroundColorHex) : that.darkBackgroundColorHex != null) {
			return false;
		}
		if (backgroundColor != null ? !backgroundColor.equals(that.backgroundColor) : that.backgroundColor != null) {
			return false;
		}
		if (Float.compare(0.0F, 0.0F) != 0) {
			return false;
		}
		if (paddingDp != that.paddingDp) {
			return false;
		}
		if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
			return false;
		}
		return models != null ? models.equals(that.models) : that.models == null;
	}

	@Override
	public final String toString() {
		// Several entries are fixed literals rather than fields of this model.
		return "DefaultCarouselModel_{"
				+ "darkBackgroundColorHex_String=" + darkBackgroundColorHex
				+ ", darkBackgroundColor_Integer=null"
				+ ", backgroundColor_Integer=" + backgroundColor
				+ ", hasFixedSize_Boolean=false"
				+ ", numViewsToShowOnScreen_Float=0.0"
				+ ", initialPrefetchItemCount_Int=0"
				+ ", paddingRes_Int=0"
				+ ", paddingDp_Int=" + paddingDp
				+ ", padding_Padding=" + padding
				+ ", models_List=" + models
				+ "}"
				+ super.toString();
	}

	/**
	 * Full bind for new views. Each padding and sizing branch applies exactly one option, and
	 * setModels runs after all the styling.
	 */
	public final void applyModel(ShadedCarousel view)
	{
		view.setDarkBackground(this.darkBackgroundColorHex);

		if (assignedFlags.get(6))
		{
			view.setPaddingRes(0);
		}
		else if (assignedFlags.get(7))
		{
			view.setPaddingDp(this.paddingDp);
		}
		else if (assignedFlags.get(8))
		{
			view.setPadding(this.padding);
		}
		else
		{
			view.setPaddingDp(this.paddingDp);
		}

		Number number = this.backgroundColor;
		if (number != null)
		{
			view.setBackgroundColor(number.intValue());
		}

		view.setHasFixedSize(false);

		if (assignedFlags.get(4))
		{
			view.setNumViewsToShowOnScreen(0.0F);
		}
		else
		{
			if (assignedFlags.get(5))
			{
				view.setInitialPrefetchItemCount(0);
			}
			else
			{
				view.setNumViewsToShowOnScreen(0.0F);
			}
		}

		view.setModels(this.models);
	}
}
