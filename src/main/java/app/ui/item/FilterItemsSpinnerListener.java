/*
 * Forwards spinner selections from a FilterItemsView to its query listener. A chosen position
 * sends the matching entry of the options list, and an empty selection sends null. The view's
 * enabled flag works as a one-shot mute that both callbacks share with whatever code sets it.
 */
package app.ui.item;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.zenvarix.view.FilterItemsView;

public final class FilterItemsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FilterItemsView filterItemsView;
    /**
     * Entries must line up with the spinner's positions and must be Strings, because get(i) is
     * indexed by the selected position and then cast.
     */
    public final List options;

    public FilterItemsSpinnerListener(FilterItemsView filterItemsView, List list) {
        this.filterItemsView = filterItemsView;
        this.options = list;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        FilterItemsView filterItemsView = this.filterItemsView;
        // While the flag is set, one selection callback is swallowed and the flag is cleared.
        if (!filterItemsView.enabled) {
            QueryListener filterListener = filterItemsView.getFilterListener();
            if (filterListener != null) {
                filterListener.onQueryChanged((String) this.options.get(i));
            }
        }
        filterItemsView.enabled = false;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        FilterItemsView filterItemsView = this.filterItemsView;
        if (!filterItemsView.enabled) {
            QueryListener filterListener = filterItemsView.getFilterListener();
            if (filterListener != null) {
                filterListener.onQueryChanged(null);
            }
        }
        filterItemsView.enabled = false;
    }
}
