/*
 * Flow collector that re-runs ItemsTabsFragment.updateAdapter for every string emitted, whichever
 * mode it was built with. The emitted value is not used, because updateAdapter reads the current
 * filter state by itself. It returns Unit straight away, so collection never suspends here.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class TabsRefreshAction implements FlowCollector {
    public final int mode;
    public final ItemsTabsFragment owner;

    public TabsRefreshAction(ItemsTabsFragment obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Both branches do the same thing; mode only tells instances apart.
        switch (this.mode) {
            case 0:
                String value = (String) obj;
                int index = ItemsTabsFragment.INITIAL_INDEX;
                // Re-reading the filter state on every emission is enough, because updateAdapter
                // does nothing when the right adapter is already installed.
                this.owner.updateAdapter();
                return Unit.INSTANCE;
            default:
                String otherValue = (String) obj;
                int otherIndex = ItemsTabsFragment.INITIAL_INDEX;
                this.owner.updateAdapter();
                return Unit.INSTANCE;
        }
    }
}
