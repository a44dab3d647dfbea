package flows

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import org.zenvarix.model.Item
import org.zenvarix.model.SearchResults
import org.zenvarix.ott.viewmodel.OttSearchViewModel
import ui.ItemCardPresenter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * OttSearchViewModel's step from the query to the result rows (run as transformLatest, so a new query
 * cancels the search of the one before): a blank query has no rows; else, after a short pause for
 * typing, the backend's search answers and its items become one row per item type, in the order they
 * came.
 */
class SearchTransform(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val viewModel: OttSearchViewModel
) : (FlowCollector<Any?>, Any?, Continuation<Unit>) -> Any? {

    override fun invoke(collector: FlowCollector<Any?>, query: Any?, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { transform(collector, query as String) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun transform(collector: FlowCollector<Any?>, query: String) {
        if (query.isBlank()) {
            collector.emit(emptyList<ListRow>())
            return
        }
        delay(TYPING_PAUSE_MILLIS)
        val repository = viewModel.repository
        val results = withContext(Dispatchers.IO) {
            val url = "https://" + repository.settings.apiViewsBaseUrl + "/v1/public/search"
            repository.service.searchContent(url, query.trim(), PAGE_SIZE, null, "obtavex", null).blockingFirst()
        } as SearchResults
        collector.emit(rows(results.toItems()))
    }

    private fun rows(items: List<Item>): List<ListRow> =
        items.groupBy { it.type ?: "" }.entries.mapIndexed { index, (type, group) ->
            val adapter = ArrayObjectAdapter(ItemCardPresenter())
            adapter.addAll(0, group)
            ListRow(HeaderItem(index.toLong(), type.replaceFirstChar { it.uppercase() }), adapter)
        }

    companion object {
        const val TYPING_PAUSE_MILLIS = 300L
        const val PAGE_SIZE = 50
    }
}
