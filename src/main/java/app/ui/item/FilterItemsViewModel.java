/*
 * Describes one filter row in an Epoxy list and pushes its state into a FilterItemsView that it
 * builds in code. The builder setters near the end fill the fields. Epoxy then calls either
 * bind(view), which copies every field through q, or bind(view, previous), which copies only the
 * fields that differ from the previously bound model. Either way handlePostBind then calls
 * bindFilters, so the view rebuilds its filters from the copied values in one pass. equals and
 * hashCode decide whether a rebind is needed, and unbind drops the listeners when the view is
 * recycled.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import org.zenvarix.model.ItemFilterConfig;
import org.zenvarix.view.FilterItemsView;
import kotlin.jvm.internal.Intrinsics;

public final class FilterItemsViewModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public ItemFilterConfig itemFilterConfig = null;
    public String option = null;
    public String searchTerm = null;
    public boolean isViewingSearch = false;
    public boolean extendsUp = false;
    /**
     * Compared only by whether it is null in equals, hashCode and the diff bind, so swapping one
     * non-null listener for another does not by itself trigger a rebind.
     */
    public QueryListener filterListener = null;

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, View view, int i) {
        FilterItemsView filterItemsView = (FilterItemsView) view;
        // Epoxy check that throws if the model's hash has changed since it was added to the
        // controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        FilterItemsView filterItemsView = (FilterItemsView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Runs after all field copies, so the view applies config, option, search term and flags
        // together rather than once per field.
        filterItemsView.bindFilters();
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final void bind(View view) {
        q((FilterItemsView) view);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FilterItemsViewModel) || !super.equals(obj)) {
            return false;
        }
        FilterItemsViewModel filterItemsViewModel = (FilterItemsViewModel) obj;
        filterItemsViewModel.getClass();
        ItemFilterConfig itemFilterConfig = this.itemFilterConfig;
        if (itemFilterConfig == null ? filterItemsViewModel.itemFilterConfig != null : !itemFilterConfig.equals(filterItemsViewModel.itemFilterConfig)) {
            return false;
        }
        String str = this.option;
        if (str == null ? filterItemsViewModel.option != null : !str.equals(filterItemsViewModel.option)) {
            return false;
        }
        String str2 = this.searchTerm;
        if (str2 == null ? filterItemsViewModel.searchTerm != null : !str2.equals(filterItemsViewModel.searchTerm)) {
            return false;
        }
        if (this.isViewingSearch != filterItemsViewModel.isViewingSearch) {
            return false;
        }
        if (this.extendsUp != filterItemsViewModel.extendsUp) {
            return false;
        }
        return (this.filterListener == null) == (filterItemsViewModel.filterListener == null);
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        FilterItemsView filterItemsView = (FilterItemsView) view;
        if (!(epoxyModel instanceof FilterItemsViewModel)) {
            q(filterItemsView);
            return;
        }
        FilterItemsViewModel filterItemsViewModel = (FilterItemsViewModel) epoxyModel;
        // Only fields whose value differs from the previous model are written, so an unchanged row
        // costs no view work; bindFilters in handlePostBind still runs afterwards.
        boolean z = this.extendsUp;
        if (z != filterItemsViewModel.extendsUp) {
            filterItemsView.extendsUp = z;
        }
        String str = this.searchTerm;
        if (str == null ? filterItemsViewModel.searchTerm != null : !str.equals(filterItemsViewModel.searchTerm)) {
            filterItemsView.searchTerm = this.searchTerm;
        }
        ItemFilterConfig itemFilterConfig = this.itemFilterConfig;
        if (itemFilterConfig == null ? filterItemsViewModel.itemFilterConfig != null : !itemFilterConfig.equals(filterItemsViewModel.itemFilterConfig)) {
            filterItemsView.itemFilterConfig = this.itemFilterConfig;
        }
        boolean z2 = this.isViewingSearch;
        if (z2 != filterItemsViewModel.isViewingSearch) {
            filterItemsView.viewingSearch = z2;
        }
        QueryListener onFilterItemsListener = this.filterListener;
        if ((onFilterItemsListener == null) != (filterItemsViewModel.filterListener == null)) {
            filterItemsView.setFilterListener(onFilterItemsListener);
        }
        String str2 = this.option;
        String str3 = filterItemsViewModel.option;
        if (str2 == null ? str3 != null : !str2.equals(str3)) {
            filterItemsView.option = this.option;
        }
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        FilterItemsView filterItemsView = new FilterItemsView(context, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the list's width and is as
        // tall as its content.
        filterItemsView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return filterItemsView;
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a factor of 31 (28629151 is 31 to the fifth, 961 is 31
        // squared); the 961 step multiplies by 31 twice with nothing added between, and the
        // listener adds only 1 or 0.
        int i = super.hashCode() * 28629151;
        int i2 = (i + (this.itemFilterConfig != null ? this.itemFilterConfig.hashCode() : 0)) * 31;
        int i3 = (i2 + (this.option != null ? this.option.hashCode() : 0)) * 31;
        return ((((i3 + (this.searchTerm != null ? this.searchTerm.hashCode() : 0)) * 31 + (this.isViewingSearch ? 1 : 0)) * 31 + (this.extendsUp ? 1 : 0)) * 961) + (this.filterListener != null ? 1 : 0);
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the total span count it is given, so the row takes a full line in a grid.
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel<View> id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final void unbind(View view) {
        FilterItemsView filterItemsView = (FilterItemsView) view;
        // Clears both listeners so a recycled view holds no reference to this model's callbacks.
        filterItemsView.setToggleSearchListener(null);
        filterItemsView.setFilterListener(null);
    }

    /**
     * Full bind, used when there is no comparable previous model: it writes every field
     * unconditionally and always sets the toggle-search listener to null, which is also how
     * toString reports it.
     */
    public final void q(FilterItemsView filterItemsView) {
        filterItemsView.extendsUp = this.extendsUp;
        filterItemsView.searchTerm = this.searchTerm;
        filterItemsView.itemFilterConfig = this.itemFilterConfig;
        filterItemsView.setToggleSearchListener(null);
        filterItemsView.viewingSearch = this.isViewingSearch;
        filterItemsView.setFilterListener(this.filterListener);
        filterItemsView.option = this.option;
    }

    public final String toString() {
        return "FilterItemsViewModel_{itemFilterConfig_ItemFilterConfig=" + this.itemFilterConfig + ", option_String=" + this.option + ", searchTerm_String=" + this.searchTerm + ", isViewingSearch_Boolean=" + this.isViewingSearch + ", extendsUp_Boolean=" + this.extendsUp + ", toggleSearchListener_OnClickListener=" + ((Object) null) + ", filterListener_QueryListener=" + this.filterListener + "}" + super.toString();
    }

    // Builder setters of the generated model, as the search controller chains them: the filter's
    // config, the selected option, whether the search field is open (expanded) and whether the
    // spinner opens upwards (compact).
    @Override
    public final FilterItemsViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * onMutation lets Epoxy reject changes once the model has been added to a controller, and
     * every setter calls it before writing.
     */
    public final FilterItemsViewModel config(ItemFilterConfig config) {
        onMutation();
        this.itemFilterConfig = config;
        return this;
    }

    public final FilterItemsViewModel selectedOption(String option) {
        onMutation();
        this.option = option;
        return this;
    }

    public final FilterItemsViewModel expanded(Boolean expanded) {
        onMutation();
        // The Boolean is auto-unboxed, so passing null throws NullPointerException; the same holds
        // for compact.
        this.isViewingSearch = expanded;
        return this;
    }

    public final FilterItemsViewModel compact(Boolean compact) {
        onMutation();
        this.extendsUp = compact;
        return this;
    }

    public final FilterItemsViewModel listener(QueryListener listener) {
        onMutation();
        this.filterListener = listener;
        return this;
    }
}
