/*
 * Shows a settings list whose rows come from a presenter and are drawn by a RecyclerView with four
 * row layouts. initUi attaches the inner adapter first, then builds a PreferencesPresenter with
 * this fragment as its view and starts it. The presenter reaches back through updateItems and
 * showClearProgress. The adapter asks the presenter for the count and items on every bind and
 * keeps the clear state for each item type in a map. Taps on clear rows go to presenter.clearItem,
 * and a type 1 row pushes the cellular download settings screen onto the host activity.
 */
package org.obtavex.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.common.model.SettingsItem
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.PreferencesContract
import org.obtavex.android.presenters.PreferencesPresenter

class PreferencesFragment : BaseFragment(), PreferencesContract.View {
    override var actionBarTitleStringRes: Int = R.string.preferences
    /**
     * Null until initUi runs; until then the adapter reports zero rows.
     */
    private var presenter: PreferencesContract.Presenter? = null
    private val adapter = ListAdapter()

    companion object {
        // Row layout codes returned by getItemViewType and switched on in onCreateViewHolder, so
        // each value must stay distinct.
        const val DISPLAY_TYPE_STANDARD = 0
        const val DISPLAY_TYPE_HEADER = 1
        const val DISPLAY_TYPE_CLEAR = 2
        const val DISPLAY_TYPE_STORAGE = 3


        fun createInstance(): PreferencesFragment {
            val fragment = PreferencesFragment()
            val args = Bundle()
            // The fragment takes no arguments; the bundle stays empty.
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_preferences, container, false)
        initUi(view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host's loading indicator is hidden only when the context is a PageContainerActivity.
        if (context is PageContainerActivity) {
            (context as PageContainerActivity).showLoading(false)
        }
    }

    private fun initUi(view: View) {
        val listRecyclerView: RecyclerView = view.findViewById(R.id.list_recycler_view)
        listRecyclerView.adapter = adapter
        val itemDecor = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        view.findViewById<RecyclerView>(R.id.list_recycler_view).addItemDecoration(itemDecor)

        // The presenter is created after the adapter is attached, so any notify call it triggers
        // reaches a list that already has its adapter.
        presenter = PreferencesPresenter(this)
        presenter?.start()
    }

    private fun launchCellularDownloadSettings() {
        val cellularDownloadSettingsFragment = CellularDownloadSettingsFragment.createInstance()
        if (activity is PageContainerActivity) {
            (activity as PageContainerActivity).pushFragment(cellularDownloadSettingsFragment)
        }
    }

    override fun updateItems() {
        // A full refresh is needed because the adapter keeps no copy of the items and re-reads the
        // presenter on each bind.
        adapter.notifyDataSetChanged()
    }

    /**
     * The item type, not the position, keys clearProgress, and the same value goes to
     * notifyItemChanged. show=true stores 0 (spinner) and show=false stores 1 (cleared). The item
     * must be non-null or the !! throws.
     */
    override fun showClearProgress(show: Boolean, item: SettingsItem?) {
        val index = item?.type
        adapter.setClearProgress(index!!, !show)
        adapter.notifyItemChanged(index)
    }

    inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        // Clear state per item type: -1 idle, 0 clearing, 1 cleared
        private val clearProgress = mutableMapOf<Int?, Int?>(
            Pair<Int?, Int?>(3, -1),
            Pair<Int?, Int?>(5, -1),
            Pair<Int?, Int?>(4, -1),
            Pair<Int?, Int?>(6, -1)
        )

        override fun getItemCount(): Int {
            // Zero while the presenter does not exist yet.
            return presenter?.numItems() ?: 0
        }

        /**
         * For example, type 4 gives DISPLAY_TYPE_CLEAR and type 8 gives DISPLAY_TYPE_STORAGE,
         * while a null item or any unlisted type falls to DISPLAY_TYPE_STANDARD.
         */
        override fun getItemViewType(position: Int): Int {
            // Maps the settings item type to the row layout
            return when (presenter?.item(position)?.type) {
                0, 2, 7 -> DISPLAY_TYPE_HEADER
                3, 4, 5, 6 -> DISPLAY_TYPE_CLEAR
                8 -> DISPLAY_TYPE_STORAGE
                else -> DISPLAY_TYPE_STANDARD
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item: SettingsItem? =  presenter?.item(position)

            // Holders are recycled, so the position is written to the tag on every bind for
            // onClick to read back.
            holder.itemView.tag = position
            // Every holder comes from onCreateViewHolder and is a MenuItemViewHolder, so this cast
            // holds.
            val menuItemViewHolder = holder as MenuItemViewHolder
            if (getItemViewType(position) == DISPLAY_TYPE_STORAGE) {
                val storageMenuItemViewHolder = menuItemViewHolder as StorageMenuItemViewHolder
                val reserved = Utils.getInternalStorage(true) - Utils.getSystemStorage(false)
                val app = Utils.getAppStorage(activity?.applicationContext)
                val total = Utils.getInternalStorage(false)
                // Guideline positions are fractions of the total internal storage
                val used = if (total > 0) 1 - reserved.toFloat() / total else 0F

                // If a guideline is missing, the cast of its null layoutParams throws. The
                // exception is printed and the row keeps its previous positions.
                try {
                    val guideFloat = if (total > 0) app.toFloat() / total else 0F
                    var layoutParams = storageMenuItemViewHolder.usedGuideline?.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.guidePercent = used - guideFloat
                    storageMenuItemViewHolder.usedGuideline?.layoutParams = layoutParams

                    layoutParams = storageMenuItemViewHolder.appGuideline?.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.guidePercent = used
                    storageMenuItemViewHolder.appGuideline?.layoutParams = layoutParams
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                menuItemViewHolder.title?.text = item?.title

                if (getItemViewType(position) == DISPLAY_TYPE_CLEAR) {
                    val type = item?.type
                    // A type with no key yields false, which equals neither 0 nor 1, so the clear
                    // icon shows without being activated, the same as state -1.
                    val progress = clearProgress[type] ?: false
                    (menuItemViewHolder as ClearMenuItemViewHolder).progress?.visibility = if (progress == 0) View.VISIBLE else View.GONE
                    menuItemViewHolder.clear?.visibility = if (progress == 0) View.GONE else View.VISIBLE
                    menuItemViewHolder.clear?.isActivated = (progress == 1)
                }
            }
        }

        /**
         * A view type outside the four constants leaves view null, and the !! below throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var view: View? = null
            when (viewType) {
                DISPLAY_TYPE_STANDARD -> view = layoutInflater.inflate(R.layout.list_item_menu, parent, false)
                DISPLAY_TYPE_HEADER -> view = layoutInflater.inflate(R.layout.list_item_menu_header, parent, false)
                DISPLAY_TYPE_CLEAR -> view = layoutInflater.inflate(R.layout.list_item_menu_clear, parent, false)
                DISPLAY_TYPE_STORAGE -> view = layoutInflater.inflate(R.layout.list_item_device_storage, parent, false)
            }

            var menuItemViewHolder: MenuItemViewHolder
            if (viewType == DISPLAY_TYPE_CLEAR) {
                menuItemViewHolder = ClearMenuItemViewHolder(view!!)
                // The title is looked up with the androidx.media library's id rather than the
                // app's own R.
                menuItemViewHolder.title = view.findViewById(androidx.media.R.id.title)
                menuItemViewHolder.clear = view.findViewById(R.id.clear)
                menuItemViewHolder.progress = view.findViewById(R.id.progress)
            } else if (viewType == DISPLAY_TYPE_STORAGE) {
                menuItemViewHolder = StorageMenuItemViewHolder(view!!)
                menuItemViewHolder.usedGuideline = view.findViewById(R.id.guideline_used)
                menuItemViewHolder.appGuideline = view.findViewById(R.id.guideline_app)
            } else {
                menuItemViewHolder = MenuItemViewHolder(view!!)
                menuItemViewHolder.title = view.findViewById(androidx.media.R.id.title)
            }

            // The adapter is the single listener for all rows and tells them apart by the tag.
            view.setOnClickListener(this)

            return menuItemViewHolder
        }

        override fun onClick(view: View?) {
            // The tag is the position set in onBindViewHolder.
            val index = view?.tag as Int
            val item: SettingsItem? = presenter?.item(index)
            if (getItemViewType(index) == DISPLAY_TYPE_CLEAR) {
                presenter?.clearItem(item)
            } else {
                // Of the non-clear rows, only type 1 reacts to a tap; the rest ignore it.
                if (item?.type == 1) {
                    launchCellularDownloadSettings()
                }
            }
        }

        /**
         * This overwrites the entry for that item type and only ever writes 0 or 1, so nothing
         * here returns a row to -1.
         */
        fun setClearProgress(type: Int, completed: Boolean) {
            clearProgress[type] = if (completed) 1 else 0
        }
    }

    /**
     * Its view fields stay null until onCreateViewHolder fills them.
     */
    open class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView? = null
    }

    open class ClearMenuItemViewHolder(itemView: View) : MenuItemViewHolder(itemView) {
        var progress: ProgressBar? = null
        var clear: ImageView? = null
    }

    /**
     * Its guidelines get their guidePercent from onBindViewHolder on every bind.
     */
    open class StorageMenuItemViewHolder(itemView: View) : MenuItemViewHolder(itemView) {
        var usedGuideline: Guideline? = null
        var appGuideline: Guideline? = null
    }
}
