package tasks

import androidx.leanback.app.RowsSupportFragment
import selection.SelectPosition

/** Posted by the TV page (kind 11): moves the rows' selection to the row and item of the position. */
class SelectRowRunnable(
    private val kind: Int,
    private val position: SelectPosition,
    private val fragment: RowsSupportFragment
) : Runnable {
    override fun run() {
        if (kind == 11 && position.row < (fragment.adapter?.size() ?: 0)) {
            fragment.setSelectedPosition(position.row, true, androidx.leanback.widget.ListRowPresenter.SelectItemViewHolderTask(position.position))
        }
    }
}
