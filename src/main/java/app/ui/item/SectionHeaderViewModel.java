package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Model for a section header whose only state of its own is title.
 */
public final class SectionHeaderViewModel extends com.airbnb.epoxy.E_2 implements com.airbnb.epoxy.K_2 {

    public String title;

    @Override
    public final void a(View view, int position) {
        p(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, View view) {
        p(position, "The model was changed during the bind call.");
    }

    @Override
    public final void c(com.airbnb.epoxy.x_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    /**
     * Binds the correct data to the view
     */
    @Override
    public final void e(View view) {
        SectionHeaderView headerView = (SectionHeaderView) view;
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
        // Null-safe title comparison, where two null titles count as equal.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        return true;
    }

    /**
     * Partial rebind. The title is written only when the previous model is another type or its
     * title differs, so an unchanged header makes no setText call.
     */
    @Override
    public final void f(com.airbnb.epoxy.E_2 previousModel, View view) {
        SectionHeaderView headerView = (SectionHeaderView) view;
        if (!(previousModel instanceof SectionHeaderViewModel)) {
            headerView.title.setText(title);
        } else {
            SectionHeaderViewModel that = (SectionHeaderViewModel) previousModel;
            if (title != null ? !title.equals(that.title) : that.title != null) {
                headerView.title.setText(title);
            }
        }
    }

    @Override
    public final View g(RecyclerView parent) {
        SectionHeaderView view = new SectionHeaderView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final int h() {
        // Always throws, because g builds the view in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31^5. A null title adds 0, which matches equals treating two nulls as equal.
        int result = super.hashCode() * 28629151;
        return result + (title != null ? title.hashCode() : 0);
    }

    @Override
    public final int i(int spanCount) {
        return spanCount;
    }

    @Override
    public final int j() {
        return 0;
    }

    @Override
    public final com.airbnb.epoxy.E_2 k(long id) {
        super.k(id);
        return this;
    }

    @Override
    public final void o(View view) {
    }

    @Override
    public final String toString() {
        return "SectionHeaderViewModel_{title_String=" + title + "}" + super.toString();
    }

}
