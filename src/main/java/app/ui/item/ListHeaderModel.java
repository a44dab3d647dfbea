/*
 * Epoxy model for a section header drawn by SectionHeaderView2: a title with optional size and
 * color, several ways to set the background, and a view-all click listener. Every field is
 * nullable and starts null. In bindView the optional size, colors and resource ids are skipped
 * when null, so the view keeps what it had. The hex string, dark background color, title and
 * listener are passed through even when null. The diff bind applies the same steps in the same
 * order, but only for fields that differ from the previously bound model. handlePostBind wires the
 * title's click to the view's viewAllListener once the state check passes.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class ListHeaderModel extends EpoxyModel<View> implements GeneratedModel<View> {
    public String title = null;
    /**
     * A color resource id, resolved with ContextCompat.getColor at bind time, not a color value.
     */
    public Integer textColor = null;
    /**
     * Applied with unit 1, TypedValue.COMPLEX_UNIT_DIP, so the value is in dp.
     */
    public Float textSize = null;
    /**
     * Passed to setBackgroundColorHex on every full bind, null included.
     */
    public String darkBackgroundColorHex = null;
    /**
     * Handed as is, null included, to setBackgroundColorRes rather than setBackgroundColor.
     */
    public Integer darkBackgroundColor = null;
    /**
     * A color value applied directly with setBackgroundColor.
     */
    public Integer backgroundColor = null;
    /**
     * A color resource id resolved through Resources.getColor and then passed to
     * setBackgroundColor.
     */
    public Integer backgroundColorRes = null;
    /**
     * Only whether it is null counts in equals and hashCode.
     */
    public View.OnClickListener viewAllListener = null;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, View view, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(View view, int i) {
        SectionHeaderView2 sectionHeaderView2 = (SectionHeaderView2) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Gives the title the view's viewAllListener field as its click handler; a null title view
        // is skipped.
        View titleView = sectionHeaderView2.titleView;
        if (titleView != null) {
            titleView.setOnClickListener(sectionHeaderView2.viewAllListener);
        }
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(View view) {
        bindView((SectionHeaderView2) view);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ListHeaderModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ListHeaderModel listHeaderModel = (ListHeaderModel) o;
        String str = this.title;
        // Each nullable field is compared null-safely, so two nulls match.
        if (str != null ? !str.equals(listHeaderModel.title) : listHeaderModel.title != null) {
            return false;
        }
        Integer num = this.textColor;
        if (num != null ? !num.equals(listHeaderModel.textColor) : listHeaderModel.textColor != null) {
            return false;
        }
        Float f = this.textSize;
        if (f != null ? !f.equals(listHeaderModel.textSize) : listHeaderModel.textSize != null) {
            return false;
        }
        String str2 = this.darkBackgroundColorHex;
        if (str2 != null ? !str2.equals(listHeaderModel.darkBackgroundColorHex) : listHeaderModel.darkBackgroundColorHex != null) {
            return false;
        }
        Integer num2 = this.darkBackgroundColor;
        if (num2 != null ? !num2.equals(listHeaderModel.darkBackgroundColor) : listHeaderModel.darkBackgroundColor != null) {
            return false;
        }
        Integer num3 = this.backgroundColor;
        if (num3 != null ? !num3.equals(listHeaderModel.backgroundColor) : listHeaderModel.backgroundColor != null) {
            return false;
        }
        Integer num4 = this.backgroundColorRes;
        if (num4 != null ? !num4.equals(listHeaderModel.backgroundColorRes) : listHeaderModel.backgroundColorRes != null) {
            return false;
        }
        // The listener is compared by null-ness only, which matches the 1 or 0 that hashCode adds.
        return (this.viewAllListener == null) == (listHeaderModel.viewAllListener == null);
    }

    public final void bindView(SectionHeaderView2 sectionHeaderView2) {
        // Order matters where steps share a setter: backgroundColor and backgroundColorRes both
        // end in setBackgroundColor, so when both are set, backgroundColorRes, applied later, is
        // the one that stays.
        sectionHeaderView2.setBackgroundColorHex(this.darkBackgroundColorHex);
        Number number = this.backgroundColor;
        if (number != null) {
            sectionHeaderView2.setBackgroundColor(number.intValue());
        }
        Number number2 = this.textSize;
        if (number2 != null) {
            sectionHeaderView2.titleView.setTextSize(1, number2.floatValue());
        }
        sectionHeaderView2.setBackgroundColorRes(this.darkBackgroundColor);
        Number number3 = this.backgroundColorRes;
        if (number3 != null) {
            int intValue = number3.intValue();
            sectionHeaderView2.setBackgroundColor(sectionHeaderView2.getContext().getResources().getColor(intValue));
        }
        // Passed even when null, unlike the optional styling fields.
        sectionHeaderView2.setViewAllListener(this.viewAllListener);
        // The title text is set even when null.
        sectionHeaderView2.titleView.setText(this.title);
        Number number4 = this.textColor;
        if (number4 != null) {
            int intValue = number4.intValue();
            // textColor holds a resource id, so it is resolved to a color with the view's context
            // first.
            sectionHeaderView2.titleView.setTextColor(ContextCompat.getColor(sectionHeaderView2.getContext(), intValue));
        }
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Starts from the base hash, then folds in each field by multiplying by 31 and adding its
        // hash (0 for null), in the order title, textColor, textSize, darkBackgroundColorHex,
        // darkBackgroundColor, backgroundColor, backgroundColorRes.
        int hashCode = ((super.hashCode() * 28629151) + (this.title != null ? this.title.hashCode() : 0)) * 31;
        Integer num = this.textColor;
        int j = (((hashCode + (num != null ? num.hashCode() : 0)) * 31) + (this.textSize != null ? this.textSize.hashCode() : 0)) * 31;
        String str = this.darkBackgroundColorHex;
        int hashCode2 = (((j + (str != null ? str.hashCode() : 0)) * 31) + (this.darkBackgroundColor != null ? this.darkBackgroundColor.hashCode() : 0)) * 31;
        Integer num2 = this.backgroundColor;
        int hashCode3 = (((hashCode2 + (num2 != null ? num2.hashCode() : 0)) * 31) + (this.backgroundColorRes != null ? this.backgroundColorRes.hashCode() : 0)) * 31;
        // The listener adds 1 or 0, consistent with equals.
        return (this.viewAllListener != null ? 1 : 0) + hashCode3;
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // The span size equals the total span count, so the header fills the row.
        return i;
    }

    @Override
    public final EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Clears only the view-all listener; title, colors and size stay until the next bind.
     */
    @Override
    public final void unbind(View view) {
        ((SectionHeaderView2) view).setViewAllListener(null);
    }

    @Override
    public final View buildView(ViewGroup recyclerView) {
        // Built in code, with no layout resource; full width and height that wraps the content.
        SectionHeaderView2 sectionHeaderView2 = new SectionHeaderView2(recyclerView.getContext());
        sectionHeaderView2.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return sectionHeaderView2;
    }

    @Override
    public final void bind(View view, EpoxyModel epoxyModel) {
        SectionHeaderView2 sectionHeaderView2 = (SectionHeaderView2) view;
        // A previous model of another class forces a full bind.
        if (!(epoxyModel instanceof ListHeaderModel)) {
            bindView(sectionHeaderView2);
            return;
        }
        ListHeaderModel listHeaderModel = (ListHeaderModel) epoxyModel;
        String str = this.darkBackgroundColorHex;
        if (str != null ? !str.equals(listHeaderModel.darkBackgroundColorHex) : listHeaderModel.darkBackgroundColorHex != null) {
            sectionHeaderView2.setBackgroundColorHex(this.darkBackgroundColorHex);
        }
        Integer num = this.backgroundColor;
        if (num != null ? !num.equals(listHeaderModel.backgroundColor) : listHeaderModel.backgroundColor != null) {
            Integer num2 = this.backgroundColor;
            // When the new value is null, nothing is set and the view keeps the color from the
            // previous model; the same holds for textSize, backgroundColorRes and textColor below.
            if (num2 != null) {
                sectionHeaderView2.setBackgroundColor(num2.intValue());
            }
        }
        Float f = this.textSize;
        if (f != null ? !f.equals(listHeaderModel.textSize) : listHeaderModel.textSize != null) {
            Float f2 = this.textSize;
            if (f2 != null) {
                float floatValue = f2.floatValue();
                sectionHeaderView2.titleView.setTextSize(1, floatValue);
            }
        }
        Integer num3 = this.darkBackgroundColor;
        if (num3 != null ? !num3.equals(listHeaderModel.darkBackgroundColor) : listHeaderModel.darkBackgroundColor != null) {
            // Passed through even when null, as in bindView.
            sectionHeaderView2.setBackgroundColorRes(this.darkBackgroundColor);
        }
        Integer num4 = this.backgroundColorRes;
        if (num4 != null ? !num4.equals(listHeaderModel.backgroundColorRes) : listHeaderModel.backgroundColorRes != null) {
            Integer num5 = this.backgroundColorRes;
            if (num5 != null) {
                int intValue2 = num5.intValue();
                sectionHeaderView2.setBackgroundColor(sectionHeaderView2.getContext().getResources().getColor(intValue2));
            }
        }
        View.OnClickListener onClickListener = this.viewAllListener;
        // Re-set only when the listener flips between null and non-null.
        if ((onClickListener == null) != (listHeaderModel.viewAllListener == null)) {
            sectionHeaderView2.setViewAllListener(onClickListener);
        }
        String str2 = this.title;
        if (str2 != null ? !str2.equals(listHeaderModel.title) : listHeaderModel.title != null) {
            sectionHeaderView2.titleView.setText(this.title);
        }
        Integer num6 = this.textColor;
        Integer num7 = listHeaderModel.textColor;
        if (num6 != null ? !num6.equals(num7) : num7 != null) {
            Integer num8 = this.textColor;
            if (num8 != null) {
                int intValue3 = num8.intValue();
                // Resolved from a resource id, as in bindView.
                sectionHeaderView2.titleView.setTextColor(ContextCompat.getColor(sectionHeaderView2.getContext(), intValue3));
            }
        }
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final String toString() {
        // Lists all eight fields followed by the base model's string.
        return "ListHeaderViewModel_{title_String=" + this.title + ", textColor_Integer=" + this.textColor + ", textSize_Float=" + this.textSize + ", darkBackgroundColorHex_String=" + this.darkBackgroundColorHex + ", darkBackgroundColor_Integer=" + this.darkBackgroundColor + ", backgroundColor_Integer=" + this.backgroundColor + ", backgroundColorRes_Integer=" + this.backgroundColorRes + ", viewAllListener_OnClickListener=" + this.viewAllListener + "}" + super.toString();
    }
}
