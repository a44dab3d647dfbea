/*
 * Holds two tab layouts and a view-all button inflated from one layout, plus the page count,
 * current page, centering flag and view-all listener. Its setters only store values;
 * PagerIndicatorViewModel reads them back to rebuild tabs, pick the visible layout and wire the
 * button.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

public final class PagerIndicatorView extends ConstraintLayout {
    public final Button viewAllButton;
    public final TabLayout tabLayout;
    public final TabLayout centeredTabLayout;
    /**
     * Chooses which tab layout getActiveTabLayout returns; the model switches their visibility
     * separately.
     */
    public boolean centered;
    public int curPage;
    /**
     * Starts at 1, so a view bound before any setNumPages call gets a single tab.
     */
    public int numPages = 1;
    public View.OnClickListener viewAllListener;

    public PagerIndicatorView(Context context) {
        super(context, null, 0);
        // Inflation must come first; the findViewById casts below throw if the ids refer to other
        // view types.
        inflate(context, 2131558644, this);
        View viewById = findViewById(2131361974);
        this.viewAllButton = (Button) viewById;
        View viewById2 = findViewById(2131362625);
        this.tabLayout = (TabLayout) viewById2;
        View viewById3 = findViewById(2131362626);
        this.centeredTabLayout = (TabLayout) viewById3;
    }

    public final int getCurPage() {
        return this.curPage;
    }

    public final int getNumPages() {
        return this.numPages;
    }

    public final View.OnClickListener getViewAllListener() {
        return this.viewAllListener;
    }

    // The centered layout is shown instead of the regular one when centering is on
    public final TabLayout getActiveTabLayout() {
        if (this.centered) {
            return this.centeredTabLayout;
        }
        return this.tabLayout;
    }

    public final void setCentered(boolean centered) {
        this.centered = centered;
    }

    public final void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public final void setNumPages(int numPages) {
        this.numPages = numPages;
    }

    /**
     * Only stored here; the model attaches it to the button during its post-bind step.
     */
    public final void setViewAllListener(View.OnClickListener onClickListener) {
        this.viewAllListener = onClickListener;
    }
}
