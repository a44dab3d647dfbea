/*
 * Epoxy model that builds a PersonItemView in code and binds a single Item to it, resetting every
 * other ItemCardView property to empty. Epoxy calls addTo while building the list, buildView for
 * each new view, then either a full bind or one that diffs against the previous model, with
 * handlePreBind and handlePostBind around it. unbind clears the card's listeners on recycling.
 * Equality and the hash depend on item, through Item.equals and Item.hashCode, plus the base model
 * state.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import org.zenvarix.model.Item;

public final class PersonItemViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
    /**
     * The only value taken from the model; both binds pass it to updateItem, null included.
     */
    public Item item = null;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(View view, int position) {
        // The cast requires a PersonItemView; any other view throws ClassCastException.
        ItemCardView itemView = (PersonItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs last, once the bind call has set every card property.
        itemView.bindListeners();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state after adding it so the pre- and post-bind checks can detect
        // later changes.
        this.addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        this.bindToView((PersonItemView) view);
    }

    @Override
    public final void bind(View view, EpoxyModel previouslyBoundModel) {
        PersonItemView personItemView = (PersonItemView) view;
        // No same-type baseline, so everything is bound.
        if (!(previouslyBoundModel instanceof PersonItemViewModel)) {
            this.bindToView(personItemView);
        } else {
            PersonItemViewModel that = (PersonItemViewModel) previouslyBoundModel;
            // Null-safe comparison through Item.equals: updateItem runs only when the items
            // differ, and the other properties need no check because they never vary.
            if (this.item != null ? !this.item.equals(that.item) : that.item != null) {
                personItemView.updateItem(this.item);
            }
        }

    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PersonItemViewModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            PersonItemViewModel that = (PersonItemViewModel)other;


            return !(this.item != null ? !this.item.equals(that.item) : that.item != null);
        }
    }

    @Override
    public final int hashCode() {
        // Multiplications overflow and wrap silently, which is harmless for hashing.
        int result = super.hashCode() * 887503681;
        result = result + (this.item != null ? this.item.hashCode() : 0);
        return result * -510534177;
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
        // Fixed view type, so getDefaultLayout, which throws, is never needed.
        return 0;
    }

    @Override
    public final String toString() {
        return "PersonItemViewModel_{playListener_OnClickListener=null, item_Item=" + item + ", isPlaying_Boolean=null, index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=null, moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=null, exploreListener_OnClickListener=null}" + super.toString();
    }

    @Override
    public final void unbind(View view) {
        // Drops every listener so a recycled card holds nothing from its previous binding.
        ItemCardView itemView = (PersonItemView) view;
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
        PersonItemView personItemView = new PersonItemView(context, null, 0);
        View.inflate(context, 2131558628, personItemView);
        // findViews must follow inflate so the child views exist; unlike the empty-message model,
        // no title TextView is assigned here.
        personItemView.findViews();
        personItemView.setOrientation(1);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        personItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return personItemView;
    }

    public final void bindToView(PersonItemView view) {
        // The item goes in first; every following setter clears a property so a recycled card
        // shows nothing from an earlier binding.
        view.updateItem(item);
        view.setPlayingState(null);
        view.setIndex(0);
        view.setDescription(null);
        view.setTitle(null);
        view.setDeleteListener(null);
        view.loadImageLogo(null);
        view.setVisibleListener(null);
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
