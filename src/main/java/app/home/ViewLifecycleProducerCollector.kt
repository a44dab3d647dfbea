package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ItemsTabsFragment.viewLifecycleProducerCollector() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getFilterViewModel().secondaryFlow
            // A search term shows the filtered results; clearing it brings the tabs back.
            .collect(TabsRefreshAction(this@viewLifecycleProducerCollector, 1))
    }
}
