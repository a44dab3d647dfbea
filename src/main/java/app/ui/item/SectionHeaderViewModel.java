/*
 * Epoxy model for a section header that carries only a title. buildView creates a full-width
 * SectionHeaderView, and bind writes the title into its text view. The overload given the previous
 * model rewrites the text only when the previous model is of another type or its title differs.
 * equals and hashCode add the title to the base model's values, so Epoxy's diffing treats a title
 * change as changed content.
 */
package app.ui.item;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionHeaderViewModel extends EpoxyModel<View> implements GeneratedModel<View> {

    /**
     * Header text; null is allowed and displays as empty text.
     */
    public String title;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int position) {
        // The Epoxy check fails when the model changed after being added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After the base registration, debug validation is attached so the bind checks above can
        // run.
        addWithDebugValidation(controller);
    }

    /**
     * Binds the correct data to the view
     */
    @Override
    public final void bind(View view) {
        SectionHeaderView headerView = (SectionHeaderView) view;
        // The cast requires a view built by buildView; a null title clears the text.
        headerView.title.setText(title);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SectionHeaderViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SectionHeaderViewModel that = (SectionHeaderViewModel) o;
        // Titles compare with String.equals, and null matches only null.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        return true;
    }

    @Override
    public final void bind(View view, EpoxyModel previousModel) {
        SectionHeaderView headerView = (SectionHeaderView) view;
        if (!(previousModel instanceof SectionHeaderViewModel)) {
            headerView.title.setText(title);
        } else {
            SectionHeaderViewModel that = (SectionHeaderViewModel) previousModel;
            // For example, "Movies" followed by "Movies" skips setText, while a null-to-"Movies"
            // change rewrites it.
            if (title != null ? !title.equals(that.title) : that.title != null) {
                headerView.title.setText(title);
            }
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        SectionHeaderView view = new SectionHeaderView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // A null title adds 0, leaving only the scaled base hash.
        int result = super.hashCode() * 28629151;
        return result + (title != null ? title.hashCode() : 0);
    }

    @Override
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        // Full span count makes the header cover the whole grid row.
        return spanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void unbind(View view) {
    }

    @Override
    public final String toString() {
        return "SectionHeaderViewModel_{title_String=" + title + "}" + super.toString();
    }

}
