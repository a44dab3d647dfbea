/*
 * Shows a list of cellular download settings whose rows come from a presenter, and passes user
 * taps and switch flips back to it. The fragment inflates its layout, attaches the adapter and a
 * divider, then creates the presenter with itself as the view and starts it. The presenter then
 * calls updateItems or itemChanged to redraw rows. The inner adapter asks the presenter for the
 * count and each item on every call and maps each item's type to one of three row layouts. It
 * stores the row position in view tags so the click and checked-change handlers can look the item
 * up again.
 */
package org.obtavex.android.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.common.model.SettingsItem
import org.obtavex.android.contracts.CellularDownloadSettingsContract
import org.obtavex.android.presenters.CellularDownloadSettingsPresenter

/**
 * Presents the list-based view that lets users control how they
 * download over cellular data.
 */
class CellularDownloadSettingsFragment : BaseFragment(), CellularDownloadSettingsContract.View {

    /**
     * These constants are the viewType values shared by getItemViewType and onCreateViewHolder;
     * DISPLAY_TYPE_CHECK is 0, the same value returned for item types with no explicit mapping.
     */
    companion object {
        const val DISPLAY_TYPE_CHECK = 0
        const val DISPLAY_TYPE_HEADER = 1
        const val DISPLAY_TYPE_TOGGLE = 2

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun createInstance(): CellularDownloadSettingsFragment {
            val fragment = CellularDownloadSettingsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override var actionBarTitleStringRes = R.string.cellular_usage_downloads

    /**
     * Stays null until initUi runs; until then the adapter reports zero items and binds null
     * items.
     */
    private var presenter: CellularDownloadSettingsContract.Presenter? = null
    private val adapter = ListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cellular_download_settings, container, false)
        initUi(view)

        return view
    }

    /**
     * Hides the loading indicator only when the fragment is hosted by a PageContainerActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (context as? PageContainerActivity)?.showLoading(false)
    }

    private fun initUi(view: View) {
        view.findViewById<RecyclerView>(R.id.list_recycler_view).adapter = adapter

        val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        view.findViewById<RecyclerView>(R.id.list_recycler_view).addItemDecoration(dividerDecoration)

        // The adapter is attached to the list before the presenter starts, so a refresh requested
        // during start reaches an adapter already on screen.
        presenter = CellularDownloadSettingsPresenter(this@CellularDownloadSettingsFragment)
        presenter?.start()
    }

    override fun updateItems() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Redraws the adapter position equal to the item's type value, so an item of type 4 redraws
     * the fifth row; a null item fails the non-null assertion.
     */
    override fun itemChanged(item: SettingsItem?) {
        val type = item?.getType()
        adapter.notifyItemChanged(type!!)
    }

    /**
     * Adapter to show cellular download management options
     */
    inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
            View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        override fun getItemCount(): Int {
            return presenter?.numItems() ?: 0
        }

        /**
         * Traced: type 3 or 0 gives 1 (header), type 4 gives 2 (toggle), type 1 gives 0 (check),
         * and a null item, as when no presenter exists, also gives 0 (check).
         */
        override fun getItemViewType(position: Int): Int {
            val item = presenter?.item(position)
            val type = item?.getType()

            // item types 0 and 3 are shown as headers, type 4 as a toggle
            return if (type != null) {
                if (type == 3 || type == 0) {
                    CellularDownloadSettingsFragment.DISPLAY_TYPE_HEADER
                } else if (type == 4) {
                    CellularDownloadSettingsFragment.DISPLAY_TYPE_TOGGLE
                } else {
                    0
                }
            } else {
                CellularDownloadSettingsFragment.DISPLAY_TYPE_CHECK
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = presenter?.item(position)

            // The position tag is read back by onClick; header rows only get their title set
            // below.
            holder.itemView.tag = position

            (holder as MenuItemViewHolder).title?.text = item?.getTitle()

            if (getItemViewType(position) == CellularDownloadSettingsFragment.DISPLAY_TYPE_CHECK) {

                (holder as CheckMenuItemViewHolder).subtitle?.text = item?.getSubtitle()
                holder.subtitle?.visibility = View.VISIBLE

                // INVISIBLE rather than GONE keeps the check mark's space, so rows stay aligned
                // whether selected or not.
                holder.check?.visibility =
                        if (item != null && item.isEnabled()!!) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                // The title colour is only applied while the fragment is attached to an activity.
                activity?.let {
                    val defaultColor = ContextCompat.getColor(it, R.color.primaryTextColor)
                    val chosenColor = ContextCompat.getColor(it, R.color.colorAccent)
                    holder.title?.setTextColor(
                            if (item != null && item.isEnabled()!!) {
                                chosenColor
                            } else {
                                defaultColor
                            })
                }
            } else if (getItemViewType(position) == CellularDownloadSettingsFragment.DISPLAY_TYPE_TOGGLE) {
                (holder as ToggleMenuItemViewHolder).subtitle?.text = item?.getSubtitle()
                holder.subtitle?.visibility = View.VISIBLE

                // The tag is rewritten on every bind because recycled holders move between
                // positions, and onCheckedChanged reads it.
                holder.toggle?.tag = position
                // The checked listener is already attached, so this assignment can fire
                // onCheckedChanged; that handler does nothing when the switch matches the item's
                // enabled state.
                holder.toggle?.isChecked =
                        item != null && item.isEnabled()!!
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView: View?
            itemView = when (viewType) {
                CellularDownloadSettingsFragment.DISPLAY_TYPE_CHECK -> layoutInflater.inflate(R.layout.list_item_select, parent, false)
                CellularDownloadSettingsFragment.DISPLAY_TYPE_HEADER -> layoutInflater.inflate(R.layout.list_item_menu_header, parent, false)
                CellularDownloadSettingsFragment.DISPLAY_TYPE_TOGGLE -> layoutInflater.inflate(R.layout.list_item_switch, parent, false)
                else -> {
                    null
                }
            }

            val viewHolder: MenuItemViewHolder
            if (viewType == CellularDownloadSettingsFragment.DISPLAY_TYPE_CHECK) {
                viewHolder = CheckMenuItemViewHolder(itemView!!)
                viewHolder.title = itemView.findViewById(R.id.name) as TextView?
                viewHolder.subtitle = itemView.findViewById(R.id.subtitle) as TextView?
                viewHolder.check = itemView.findViewById(R.id.checkmark) as ImageView?
            } else if (viewType == CellularDownloadSettingsFragment.DISPLAY_TYPE_TOGGLE) {
                viewHolder = ToggleMenuItemViewHolder(itemView!!)
                viewHolder.title = itemView.findViewById(R.id.name) as TextView?
                viewHolder.subtitle = itemView.findViewById(R.id.subtitle) as TextView?
                viewHolder.toggle = itemView.findViewById(R.id.toggle) as Switch?
                viewHolder.toggle?.setOnCheckedChangeListener(this)
            } else {
                viewHolder = MenuItemViewHolder(itemView!!)
                viewHolder.title = itemView.findViewById(R.id.title) as TextView?
            }

            // Every row, headers included, gets this listener; onClick only acts on check rows.
            itemView.setOnClickListener(this)

            return viewHolder
        }

        /**
         * Only a check row that is not yet enabled is toggled, so tapping an already enabled check
         * row never turns it off.
         */
        override fun onClick(view: View?) {
            val position = view?.getTag() as Int
            val item = presenter?.item(position)

            if (getItemViewType(position) == CellularDownloadSettingsFragment.DISPLAY_TYPE_CHECK) {
                val enabled = item?.isEnabled()
                if (enabled != null && !enabled) {
                    presenter?.toggleEnabled(item)
                }
            }

        }

        /**
         * Toggles the item only when the switch differs from the item's enabled state, for example
         * when the user flips a switch bound as off to on.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (buttonView == null) return
            val position = buttonView.getTag() as Int
            val item = presenter?.item(position)

            if (item?.isEnabled() != isChecked) {
                presenter?.toggleEnabled(item)
            }

        }
    }

    /**
     * Header rows use this base holder, with the title taken from R.id.title, while check and
     * toggle rows read their title from R.id.name.
     */
    open class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView? = null
    }

    // holds a menu item that shows a check mark when selected
    open class CheckMenuItemViewHolder(itemView: View) : MenuItemViewHolder(itemView) {
        var subtitle: TextView? = null
        var check: ImageView? = null
    }

    // holds a menu item that contains a toggle switch
    open class ToggleMenuItemViewHolder(itemView: View) : MenuItemViewHolder(itemView) {
        var subtitle: TextView? = null
        var toggle: Switch? = null
    }

}
