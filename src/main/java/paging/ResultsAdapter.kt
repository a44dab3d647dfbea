package paging

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.DiffUtil

/**
 * The rows of the TV search results (one leanback row each), as the search fragment hands them to the
 * search screen: a new list replaces the rows, rows the item callback finds the same are kept.
 */
class ResultsAdapter(presenter: Presenter, private val itemCallback: DiffUtil.ItemCallback<Any>) : ArrayObjectAdapter(presenter) {

    fun submitRows(rows: List<Any>) {
        setItems(rows, object : DiffCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = itemCallback.areItemsTheSame(oldItem, newItem)
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = itemCallback.areContentsTheSame(oldItem, newItem)
        })
    }
}
