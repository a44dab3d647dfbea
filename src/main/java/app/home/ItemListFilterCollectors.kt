package app.home

import app.viewmodel2.UiStateHolder

/**
 * While the list's view exists, every new primary filter value (the chosen category) resubmits
 * the list input.
 */
suspend fun ItemListFragment.collectPrimaryFilter() {
    (listModel.value as UiStateHolder).primaryFlow.collect(RefreshCollector(this, 0))
}

/**
 * While the list's view exists, every new secondary filter value (the search text) resubmits the
 * list input.
 */
suspend fun ItemListFragment.collectSecondaryFilter() {
    (listModel.value as UiStateHolder).secondaryFlow.collect(RefreshCollector(this, 1))
}
