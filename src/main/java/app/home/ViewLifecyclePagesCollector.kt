package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ItemsTabsFragment.viewLifecyclePagesCollector() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getFilterViewModel().primaryFlow
            // A new filter option switches the pager between the tabbed pages and the filtered
            // results; the filtered list follows the option itself.
            .collect(TabsRefreshAction(this@viewLifecyclePagesCollector, 0))
    }
}
