/*
 * Builds and binds the title row of an Epoxy list. buildView makes a padded TextView in code, bind
 * puts the title on it, and equals and hashCode compare item and title so Epoxy can tell when the
 * row must be bound again.
 */
package app.ui.item;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import org.zenvarix.model.Item;

/**
 * Heading row of the actions sheet: the title of the item the actions are for. The view is made in
 * code, like the other action rows.
 */
public final class ItemTitleModel extends EpoxyModel<View> {
    public Item item;
    public String title;

    @Override
    public final View buildView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        // Converts 16dp to pixels for the screen density, e.g. 48px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        textView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return textView;
    }

    @Override
    public final void bind(View view) {
        ((TextView) view).setText(this.title);
    }

    @Override
    protected final int getDefaultLayout() {
        // The view always comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected final int getViewType() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // super.equals first compares the base model state, such as the id, before the two fields
        // are checked.
        if (!(obj instanceof ItemTitleModel) || !super.equals(obj)) {
            return false;
        }
        ItemTitleModel other = (ItemTitleModel) obj;
        return (this.item == null ? other.item == null : this.item.equals(other.item))
                && (this.title == null ? other.title == null : this.title.equals(other.title));
    }

    @Override
    public final int hashCode() {
        // Combines the base hash, item and title with the factor 31; a null field counts as 0.
        int hash = super.hashCode() * 31 + (this.item != null ? this.item.hashCode() : 0);
        return hash * 31 + (this.title != null ? this.title.hashCode() : 0);
    }
}
