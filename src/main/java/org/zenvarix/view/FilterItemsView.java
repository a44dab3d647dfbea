/*
 * A filter bar that inflates its own layout and holds a search row, a browse row, two spinners,
 * two buttons and an icon. Callers set the config, option, search term, extendsUp and
 * viewingSearch through setters, then call bindFilters, which reads them once. bindFilters picks
 * and fills a spinner, attaches listeners and sets row and button visibility from the config's
 * type. toggleSearch later swaps the two rows.
 */
package org.zenvarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.cast2.KeyCallbackHolder;
import app.dispatch.TaskRunnable;
import app.ui.item.FilterItemsClickListener;
import app.ui.item.FilterItemsSpinnerListener;
import app.ui.item.QueryListener;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import org.zenvarix.model.ItemFilterConfig;

public final class FilterItemsView extends ConstraintLayout {
    /** Read by FilterItemsClickListener before each action (a class-initialisation read). */
    public static final int DEFAULT_FLAGS = 0;
    public final LinearLayout searchLayout;
    public final LinearLayout browseLayout;
    public final SearchView searchView;
    public final MaterialButton primaryButton;
    public final ImageView iconView;
    public Spinner spinner;
    public final MaterialButton secondaryButton;
    public boolean enabled;
    /**
     * True while searchLayout is shown in place of browseLayout; bindFilters reads it and
     * toggleSearch flips it.
     */
    public boolean viewingSearch;
    /**
     * Chooses which of the layout's two spinners bindFilters uses.
     */
    public boolean extendsUp;
    public QueryListener filterListener;
    public View.OnClickListener toggleSearchListener;
    public String searchTerm;
    public String option;
    public ItemFilterConfig itemFilterConfig;

    public FilterItemsView(Context context, AttributeSet attributeSet) {
        // Mask 4 has bit 2 clear (4 & 2 == 0), so the attribute set is passed through.
        this(context, attributeSet, 4);
    }

    public FilterItemsView(Context context, AttributeSet attributeSet, int i) {
        // Bit 2 of the mask means no attribute set was passed.
        super(context, (i & 2) != 0 ? null : attributeSet, 0);
        this.enabled = true;
        // Inflating into this view must come before the lookups below, which find the children it
        // adds.
        View.inflate(context, 2131558608, this);
        View findViewById = findViewById(2131362256);
        this.searchLayout = (LinearLayout) findViewById;
        View findViewById2 = findViewById(2131362234);
        this.browseLayout = (LinearLayout) findViewById2;
        View findViewById3 = findViewById(2131362737);
        this.searchView = (SearchView) findViewById3;
        View findViewById4 = findViewById(2131361963);
        this.primaryButton = (MaterialButton) findViewById4;
        View findViewById5 = findViewById(2131362547);
        this.iconView = (ImageView) findViewById5;
        View findViewById6 = findViewById(2131362592);
        this.spinner = (Spinner) findViewById6;
        View findViewById7 = findViewById(2131361962);
        this.secondaryButton = (MaterialButton) findViewById7;
    }

    public final void bindFilters() {
        // Exactly one spinner is kept and shown (0 is View.VISIBLE) and the other hidden (8 is
        // View.GONE); the spinner field is reassigned to match.
        if (this.extendsUp) {
            View findViewById = findViewById(2131362593);
            this.spinner = (Spinner) findViewById;
            ((Spinner) findViewById(2131362592)).setVisibility(8);
        } else {
            View findViewById2 = findViewById(2131362592);
            this.spinner = (Spinner) findViewById2;
            ((Spinner) findViewById(2131362593)).setVisibility(8);
        }
        Spinner spinner = this.spinner;
        spinner.setVisibility(0);
        ItemFilterConfig itemFilterConfig = this.itemFilterConfig;
        // With no config or no options, the spinner is shown but gets no adapter or selection
        // listener.
        if (itemFilterConfig != null) {
            List options = itemFilterConfig.getOptions();
            if (options != null) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), 2131558656, options);
                arrayAdapter.setDropDownViewResource(2131558655);
                spinner.setAdapter(arrayAdapter);
                String str = this.option;
                if (str != null) {
                    // The current option is selected by its position, found with equals through
                    // indexOf.
                    spinner.setSelection(options.indexOf(str));
                }
                spinner.setOnItemSelectedListener(new FilterItemsSpinnerListener(this, options));
            }
        }
        // Each of the three controls gets its own listener instance, told apart only by the second
        // argument 0, 1 or 2.
        FilterItemsClickListener filterItemsClickListener = new FilterItemsClickListener(this, 0);
        MaterialButton materialButton = this.primaryButton;
        materialButton.setOnClickListener(filterItemsClickListener);
        FilterItemsClickListener filterItemsClickListener2 = new FilterItemsClickListener(this, 1);
        MaterialButton materialButton2 = this.secondaryButton;
        materialButton2.setOnClickListener(filterItemsClickListener2);
        FilterItemsClickListener filterItemsClickListener3 = new FilterItemsClickListener(this, 2);
        ImageView imageView = this.iconView;
        imageView.setOnClickListener(filterItemsClickListener3);
        String str2 = this.searchTerm;
        SearchView searchView = this.searchView;
        // Passing false sets the text without submitting the query.
        searchView.setQuery(str2, false);
        searchView.setOnQueryTextListener(new KeyCallbackHolder(this, 1));
        ItemFilterConfig itemFilterConfig2 = this.itemFilterConfig;
        if (itemFilterConfig2 != null) {
            ItemFilterConfig.Type type = itemFilterConfig2.getType();
            // Ordinal 1 shows browseLayout and hides searchLayout and secondaryButton; ordinal 0
            // is handled below; any other ordinal leaves visibilities as inflated.
            int ordinal = type.ordinal();
            LinearLayout linearLayout = this.searchLayout;
            LinearLayout linearLayout2 = this.browseLayout;
            if (ordinal != 0) {
                if (ordinal == 1) {
                    linearLayout2.setVisibility(0);
                    linearLayout.setVisibility(8);
                    materialButton2.setVisibility(8);
                    return;
                }
                return;
            }
            // When search is not allowed, searchLayout is shown, browseLayout hidden and
            // primaryButton hidden, whatever viewingSearch says.
            if (!itemFilterConfig2.isAllowSearch()) {
                linearLayout2.setVisibility(8);
                linearLayout.setVisibility(0);
                materialButton.setVisibility(8);
                return;
            }
            // With search allowed, viewingSearch true shows searchLayout and hides browseLayout;
            // both buttons follow isShowCategoriesFilter together.
            linearLayout2.setVisibility(this.viewingSearch ? 8 : 0);
            linearLayout.setVisibility(this.viewingSearch ? 0 : 8);
            materialButton2.setVisibility(itemFilterConfig2.isShowCategoriesFilter() ? 0 : 8);
            materialButton.setVisibility(itemFilterConfig2.isShowCategoriesFilter() ? 0 : 8);
        }
    }

    public final boolean getExtendsUp() {
        return this.extendsUp;
    }

    public final QueryListener getFilterListener() {
        return this.filterListener;
    }

    public final ItemFilterConfig getItemFilterConfig() {
        return this.itemFilterConfig;
    }

    public final String getOption() {
        return this.option;
    }

    public final String getSearchTerm() {
        return this.searchTerm;
    }

    public final View.OnClickListener getToggleSearchListener() {
        return this.toggleSearchListener;
    }

    public final void setExtendsUp(boolean z) {
        this.extendsUp = z;
    }

    public final void setFilterListener(QueryListener queryListener) {
        this.filterListener = queryListener;
    }

    public final void setItemFilterConfig(ItemFilterConfig itemFilterConfig) {
        this.itemFilterConfig = itemFilterConfig;
    }

    public final void setOption(String str) {
        this.option = str;
    }

    public final void setSearchTerm(String str) {
        this.searchTerm = str;
    }

    public final void setToggleSearchListener(View.OnClickListener onClickListener) {
        this.toggleSearchListener = onClickListener;
    }

    public final void setViewingSearch(boolean z) {
        this.viewingSearch = z;
    }

    /**
     * Flips viewingSearch; the old value drives browseLayout, so going from false to true hides
     * browseLayout (8) and shows searchLayout (0).
     */
    public final void toggleSearch() {
        boolean z = this.viewingSearch;
        this.viewingSearch = !z;
        this.browseLayout.setVisibility(z ? 0 : 8);
        this.searchLayout.setVisibility(this.viewingSearch ? 0 : 8);
        if (this.viewingSearch) {
            // Posted to the search view's queue so the task runs after this visibility change
            // instead of during it.
            this.searchView.post(new TaskRunnable(this, 16));
        }
    }
}
