/*
 * Epoxy model for one search result row, backed by a SearchResultItemView built in code. It
 * carries an item, a subtitle and three click listeners. The builder setters fill them, bind
 * pushes them to the view either in full or as a diff against the previous model, and unbind
 * removes the callbacks. Item, subtitle and play listener are compared by value, while the plain
 * and open-show listeners count only by presence; equals, hashCode and the diff bind all follow
 * that split.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import org.zenvarix.model.Item;

public final class SearchResultItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public View.OnClickListener listener;
    public Item item;
    public View.OnClickListener openShowListener;
    public View.OnClickListener playListener;
    public String subtitle;

    public SearchResultItemModel() {
        this.playListener = null;
        this.item = null;
        this.subtitle = null;
        this.listener = null;
        this.openShowListener = null;
    }

    /**
     * Fails, with this message, if the model's state changed after it was added to a controller.
     */
    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Runs the same check again after binding, so a change made during bind is caught, then calls
     * bindListeners() once all fields are on the view.
     */
    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(View view, int position) {
        SearchResultItemView searchResultItemView = (SearchResultItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        searchResultItemView.bindListeners();
    }

    /**
     * Adds the model through the superclass first, then registers it with the controller for debug
     * validation.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(View view) {
        applyState((SearchResultItemView) view);
    }

    /**
     * Listeners other than playListener are compared only by whether they are null. Two results
     * built with different non-null click lambdas for listener still compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SearchResultItemModel) || !super.equals(obj)) {
            return false;
        }
        SearchResultItemModel searchResultItemModel = (SearchResultItemModel) obj;
        searchResultItemModel.getClass();
        View.OnClickListener onClickListener = this.playListener;
        if (onClickListener == null ? searchResultItemModel.playListener != null : !onClickListener.equals(searchResultItemModel.playListener)) {
            return false;
        }
        Item item = this.item;
        if (item == null ? searchResultItemModel.item != null : !item.equals(searchResultItemModel.item)) {
            return false;
        }
        String str = this.subtitle;
        if (str == null ? searchResultItemModel.subtitle != null : !str.equals(searchResultItemModel.subtitle)) {
            return false;
        }
        if ((this.listener == null) != (searchResultItemModel.listener == null) || (this.openShowListener == null) != (searchResultItemModel.openShowListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Pushes only what changed since the previous model; a previous model of another class sends
     * everything through applyState. If only the subtitle went from "S1" to "S2", just
     * setSubtitle("S2") runs. A different non-null listener or openShowListener is not pushed,
     * because only presence is compared.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(View view, EpoxyModel epoxyModel) {
        SearchResultItemView searchResultItemView = (SearchResultItemView) view;
        if (!(epoxyModel instanceof SearchResultItemModel)) {
            applyState(searchResultItemView);
            return;
        }
        SearchResultItemModel searchResultItemModel = (SearchResultItemModel) epoxyModel;
        Item item = this.item;
        if (item == null ? searchResultItemModel.item != null : !item.equals(searchResultItemModel.item)) {
            searchResultItemView.updateItem(this.item);
        }
        String str = this.subtitle;
        if (str == null ? searchResultItemModel.subtitle != null : !str.equals(searchResultItemModel.subtitle)) {
            searchResultItemView.setSubtitle(this.subtitle);
        }
        View.OnClickListener onClickListener = this.playListener;
        if (onClickListener == null ? searchResultItemModel.playListener != null : !onClickListener.equals(searchResultItemModel.playListener)) {
            searchResultItemView.setPlayListener(this.playListener);
        }
        if ((this.listener == null) != (searchResultItemModel.listener == null)) {
            searchResultItemView.setListener(this.listener);
        }
        if ((this.openShowListener == null) != (searchResultItemModel.openShowListener == null)) {
            searchResultItemView.setOpenShowListener(this.openShowListener);
        }
    }

    /**
     * Creates the view in code, and the view inflates its own children in its constructor. Width
     * matches the parent and height wraps the content.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup recyclerView) {
        SearchResultItemView searchResultItemView = new SearchResultItemView(recyclerView.getContext());
        searchResultItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return searchResultItemView;
    }

    /**
     * Always throws; views for this model come only from buildView.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Hashes the same fields equals compares: value hashes for play listener, item and subtitle,
     * and 0 or 1 for the presence of listener and openShowListener. Equal models therefore share a
     * hash, and int overflow just wraps.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        int hash = (super.hashCode() * 887503681) + (this.playListener != null ? this.playListener.hashCode() : 0);
        Item item = this.item;
        int hash2 = (((hash * 31) + (item != null ? item.hashCode() : 0)) * (-1807454463)) + (this.subtitle != null ? this.subtitle.hashCode() : 0);
        return ((((hash2 * 961) + (this.listener != null ? 1 : 0)) * 923521) + (this.openShowListener != null ? 1 : 0)) * 31;
    }

    /**
     * Always spans the full width, whatever the position or item count.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getViewType() {
        return 0;
    }

    /**
     * Returns this so id can sit in a call chain.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Clears all seven listener slots on the view, including the more, delete, visibility and
     * explore listeners that this model never sets.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void unbind(View view) {
        SearchResultItemView searchResultItemView = (SearchResultItemView) view;
        searchResultItemView.setPlayListener(null);
        searchResultItemView.setListener(null);
        searchResultItemView.setMoreListener(null);
        searchResultItemView.setDeleteListener(null);
        searchResultItemView.setVisibleListener(null);
        searchResultItemView.setOpenShowListener(null);
        searchResultItemView.setExploreListener(null);
    }

    /**
     * Full bind. Item, subtitle, and the play, plain and open-show listeners come from the fields.
     * Playing state, title, description, both images, tint and the remaining listeners are set to
     * null, and index to 0, on every call.
     */
    public final void applyState(SearchResultItemView searchResultItemView) {
        searchResultItemView.updateItem(this.item);
        searchResultItemView.setPlayingState(null);
        searchResultItemView.setIndex(0);
        searchResultItemView.setDescription(null);
        searchResultItemView.setTitle(null);
        searchResultItemView.setDeleteListener(null);
        searchResultItemView.loadImageLogo(null);
        searchResultItemView.setVisibleListener(null);
        searchResultItemView.setSubtitle(this.subtitle);
        searchResultItemView.setPlayListener(this.playListener);
        searchResultItemView.setMoreListener(null);
        searchResultItemView.applyTintColor(null);
        searchResultItemView.setListener(this.listener);
        // The badge view may be absent, so its text is cleared only when one exists.
        TextView textBadge = searchResultItemView.getTextBadge();
        if (textBadge != null) {
            textBadge.setText((CharSequence) null);
        }
        searchResultItemView.setExploreListener(null);
        searchResultItemView.loadImageMain(null);
        searchResultItemView.setOpenShowListener(this.openShowListener);
    }

    /**
     * Prints null or 0 for the properties this model does not store, so the output lists the
     * view's full property set.
     */
    @Override
    public final String toString() {
        return "SearchResultItemViewModel_{category_String=null, playListener_OnClickListener=" + this.playListener + ", item_Item=" + this.item + ", isPlaying_Boolean=null, index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=" + this.subtitle + ", description_String=null, listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=" + this.openShowListener + ", exploreListener_OnClickListener=null}" + super.toString();
    }

    // Builder setters of the generated model, as the search controller chains them.
    @Override
    public final SearchResultItemModel id(CharSequence key) {
        // Sets the id from a key and returns this as the subclass type, so the chain can go on
        // with item(), subtitle() and the listener setters.
        super.id(key);
        return this;
    }

    public final SearchResultItemModel item(Item item) {
        // onMutation() runs before the field write so Epoxy can refuse changes to a model that is
        // already added. Every setter below keeps the same order.
        onMutation();
        this.item = item;
        return this;
    }

    public final SearchResultItemModel subtitle(String subtitle) {
        onMutation();
        this.subtitle = subtitle;
        return this;
    }

    public final SearchResultItemModel listener(View.OnClickListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public final SearchResultItemModel playListener(View.OnClickListener playListener) {
        onMutation();
        this.playListener = playListener;
        return this;
    }
}
