/*
 * Epoxy model that builds an EmptyMessageView in code and shows a single string, title, while
 * resetting every other ItemCardView property to empty. Epoxy calls addTo while the controller
 * builds its list, buildView once per new view, and then either the full bind or the bind that
 * diffs against the previously bound model. handlePreBind and handlePostBind wrap each bind, and
 * unbind clears listeners when the view is recycled. equals and hashCode cover title plus the base
 * model state, so two models with the same id and title count as unchanged.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

public final class EmptyMessageViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * Only property this model carries; it drives equality, the hash and partial rebinds, and null
     * is passed to setText unchanged.
     */
    public String title = null;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(View view, int position) {
        // The cast requires a view made by buildView; any other view type throws
        // ClassCastException.
        ItemCardView itemView = (EmptyMessageView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after the bind call has set every card property.
        itemView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registers the model's state after adding it, giving the validation in handlePreBind and
        // handlePostBind something to compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        this.bindToView((EmptyMessageView) view);
    }

    @Override
    public final void bind(View view, EpoxyModel previouslyBoundModel) {
        EmptyMessageView emptyMessageView = (EmptyMessageView) view;
        // A different model type gives no baseline to diff against, so everything is bound.
        if (!(previouslyBoundModel instanceof EmptyMessageViewModel)) {
            this.bindToView(emptyMessageView);
        } else {
            EmptyMessageViewModel that = (EmptyMessageViewModel) previouslyBoundModel;
            // Null-safe comparison: null against "" counts as a change, equal strings skip the
            // update, and no other property needs checking because the rest are always reset to
            // the same values.
            if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
                TextView textTitle = emptyMessageView.getTextTitle();
                // getTextTitle stays null unless setTextTitle ran, as buildView does.
                if (textTitle != null) {
                    textTitle.setText(this.title);
                }
            }
        }

    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EmptyMessageViewModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            EmptyMessageViewModel that = (EmptyMessageViewModel)other;


            return !(this.title != null ? !this.title.equals(that.title) : that.title != null);
        }
    }

    @Override
    public final int hashCode() {
        // Multiplications overflow and wrap silently, which is harmless for hashing.
        int result = super.hashCode() * 28629151;
        result = result + (this.title != null ? this.title.hashCode() : 0);
        return result * -997072353;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getViewType() {
        // Fixed view type, so getDefaultLayout, which throws, is never needed to derive one.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyMessageViewModel_{emptyMessage_String=" + title + ", playListener_OnClickListener=null, item_Item=null, isPlaying_Boolean=null, index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=null, moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}" + super.toString();
    }

    @Override
    public final void unbind(View view) {
        // Drops every listener so a recycled card keeps no reference to the previous binding's
        // handlers.
        ItemCardView itemView = (EmptyMessageView) view;
        itemView.setPlayListener(null);
        itemView.setListener(null);
        itemView.setMoreListener(null);
        itemView.setDeleteListener(null);
        itemView.setVisibleListener(null);
        itemView.setOpenShowListener(null);
        itemView.setExploreListener(null);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        Context context = parent.getContext();
        EmptyMessageView emptyMessageView = new EmptyMessageView(context, null, 0);
        View.inflate(context, 2131558641, emptyMessageView);
        // findViews must follow inflate, since the child views exist only after inflation.
        emptyMessageView.findViews();
        emptyMessageView.setOrientation(1);
        emptyMessageView.setTextTitle((TextView) emptyMessageView.findViewById(2131362647));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        emptyMessageView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return emptyMessageView;
    }

    public final void bindToView(EmptyMessageView view) {
        // Every card property is reset to null or 0 so a recycled view shows nothing from an
        // earlier item; only title comes from the model.
        view.updateItem(null);
        view.setPlayingState(null);
        view.setIndex(0);
        view.setDescription(null);
        view.setTitle(null);
        view.setDeleteListener(null);
        view.loadImageLogo(null);
        view.setVisibleListener(null);
        TextView textTitle = view.getTextTitle();
        if (textTitle != null) {
            textTitle.setText(title);
        }

        view.setSubtitle(null);
        view.setPlayListener(null);
        view.setMoreListener(null);
        view.applyTintColor(null);
        view.setListener(null);
        view.setExploreListener(null);
        view.loadImageMain(null);
        view.setOpenShowListener(null);
    }
}
