package ui

import androidx.leanback.widget.ListRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.zenvarix.ott.fragment.OttSearchFragment
import org.zenvarix.ott.viewmodel.OttSearchViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The coroutine OttSearchFragment runs while its view lives: each list of result rows goes to the
 * results adapter; the row saved when the user left the results (lastSearchPage) is selected again
 * once, when the first rows come.
 */
class SearchResultsCollector(
    private val fragment: OttSearchFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { collect() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun collect() {
        val viewModel = fragment.searchViewModel.value as OttSearchViewModel
        (viewModel.searchResults as Flow<List<ListRow>>).collect { rows ->
            fragment.resultsAdapter.submitRows(rows)
            val saved = fragment.lastSearchPage
            if (saved != null && saved < rows.size) {
                fragment.lastSearchPage = null
                fragment.rowsSupportFragment?.setSelectedPosition(saved, false)
            }
        }
    }
}
