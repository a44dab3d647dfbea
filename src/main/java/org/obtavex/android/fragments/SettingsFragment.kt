/*
 * Shows the settings menu as a RecyclerView list whose rows come from a SettingsPresenter, and
 * acts as the contract's View so the presenter can ask it to refresh the list or report an update
 * check. The inner ListAdapter asks the presenter for the row count and the item at each position.
 * It maps each item's type to one of three display types, picks a layout and binds the title. Row
 * clicks are routed by item type to pushed fragments, outside intents, a logout confirmation or
 * presenter calls. The adapter is built in initUi once the view exists and dropped in
 * onDestroyView.
 */
package org.obtavex.android.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.activities.TutorialActivity
import org.obtavex.android.app.MarketingCloudManager
import org.obtavex.android.common.analytics.AnalyticsManager
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.EpisodePlayPercent
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.util.Logger
import org.obtavex.android.contracts.SettingsContract
import org.obtavex.android.presenters.SettingsPresenter

class SettingsFragment : BaseFragment(), SettingsContract.View {
    companion object {
        /**
         * Values returned by getItemViewType; onCreateViewHolder picks a row layout from them and
         * onBindViewHolder picks what text to show.
         */
        const val DISPLAY_TYPE_STANDARD = 0
        const val DISPLAY_TYPE_LOGOUT = 1
        const val DISPLAY_TYPE_UPDATE = 2

        /**
         * Stores the page under the key "page", which onCreate reads back and casts, so instances
         * are expected to come from here.
         */
        fun createInstance(page: Page) = SettingsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("page", page)
            }
        }
    }

    /**
     * Set in onCreate, before any view or presenter work uses it.
     */
    lateinit private var page: Page


    /**
     * Stays null until initUi runs; callers go through ?., so events before then do nothing.
     */
    private var presenter: SettingsContract.Presenter? = null
    /**
     * Held so updateItems can refresh the list, and released in onDestroyView together with the
     * view it feeds.
     */
    private var adapter: ListAdapter? = null

    override var actionBarTitleStringRes = R.string.account_detail


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        page = arguments?.getSerializable("page") as Page
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * initUi needs requireView(), so it runs here, after onCreateView has returned the inflated
     * layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initUi()

        (context as? PageContainerActivity)?.showLoading(false)
    }

    override fun onResume() {
        super.onResume()
        Logger.recordInteraction("AppViewController.viewWillAppear")
    }

    override fun onPause() {
        super.onPause()
        Logger.recordInteraction("AppViewController.viewWillDisappear")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /**
     * The adapter is attached before the presenter exists, so getItemCount reports 0 until
     * presenter is set and started. apply returns the RecyclerView, so inside run the context is
     * the list's own; the list is looked up again to add a vertical divider.
     */
    private fun initUi() {
        adapter = ListAdapter()
        requireView().findViewById<RecyclerView>(R.id.list_recycler_view).apply {
            adapter = this@SettingsFragment.adapter
        }.run {
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            requireView().findViewById<RecyclerView>(R.id.list_recycler_view).addItemDecoration(divider)
        }

        presenter = SettingsPresenter(this).also {
            it.start()
        }
    }

    /**
     * Called by the presenter when its items change; every row is rebound because no positions are
     * given.
     */
    override fun updateItems() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Three outcomes: null means the check failed, so the dialog explains that and still offers
     * the store; true shows the new version with a store button; false shows a single OK. Nothing
     * is shown when the fragment has no activity.
     */
    override fun showUpdateAvailable(updateAvailable: Boolean?, version: String?) {
        activity?.let { activity ->
            if (updateAvailable == null) {
                AlertDialog.Builder(activity).apply {
                    setPositiveButton(resources.getString(R.string.open_store, "Play Store"), { _, _ ->
                        presenter?.launchStore()
                    })
                    setNegativeButton(android.R.string.ok, null)
                    setMessage(resources.getString(R.string.update_check_failed_description, "Play Store"))
                    setTitle(resources.getString(R.string.update_check_failed))
                }.create().show()
            } else if (updateAvailable) {
                AlertDialog.Builder(activity).apply {
                    setPositiveButton(resources.getString(R.string.open_store, "Play Store"), { _, _ ->
                        presenter?.launchStore()
                    })
                    setNegativeButton(android.R.string.ok, null)
                    setMessage(resources.getString(R.string.please_visit_the_store, "Play Store", version))
                    setTitle(resources.getString(R.string.update_available))
                }.create().show()
            } else {
                AlertDialog.Builder(activity).apply {
                    setPositiveButton(android.R.string.ok, null)
                    setMessage(resources.getString(R.string.latest_version_installed))
                    setTitle(resources.getString(R.string.no_update_available))
                }.create().show()
            }
        }
    }

    /**
     * Nothing changes until the user confirms. On yes, the saved auth is cleared, the logoff is
     * tracked, push is turned off and EpisodePlayPercent is cleared, and only then is
     * presenter.logout() called. Cancel just closes the dialog.
     */
    private fun handleLogout() {
        activity?.let { activity ->
            AlertDialog.Builder(activity).apply {
                setPositiveButton(android.R.string.yes, { _, _ ->
                    AppSettings.clearAuth(this@SettingsFragment.activity)
                    AnalyticsManager.trackLogoff(this@SettingsFragment.activity)
                    MarketingCloudManager.setPushEnabled(false)
                    EpisodePlayPercent.clear()

                    presenter?.logout()
                })
                setNegativeButton(android.R.string.cancel, null)
                setMessage(resources.getString(R.string.logout_confirmation))
                setTitle(resources.getString(R.string.confirm_logout))
            }.create().show()
        }
    }

    /**
     * Inner so it can reach presenter and the hosting activity; one instance serves as the click
     * listener for every row.
     */
    inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        override fun getItemCount(): Int {
            return presenter?.numItems() ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            val item = presenter?.item(position)

            // item type 6 is logout, 7 is the update check
            return when {
                item?.type == 6 -> DISPLAY_TYPE_LOGOUT
                item?.type == 7 -> DISPLAY_TYPE_UPDATE
                else -> DISPLAY_TYPE_STANDARD
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = presenter?.item(position)
            // The position is kept in the tag so onClick can look the item up again; each rebind
            // overwrites it.
            holder.itemView.tag = position

            // Example: an item of type 7 maps to DISPLAY_TYPE_UPDATE, so its row shows the
            // formatted running version instead of the item title.
            val itemViewType = getItemViewType(position)

            (holder as MenuItemViewHolder).let { holder ->
                if (itemViewType == DISPLAY_TYPE_UPDATE) {
                    // For this type the holder's title points at the version view, set in
                    // onCreateViewHolder.
                    holder.title?.text = getString(R.string.currently_running_version, "3.0.147", 21103049)
                } else {
                    holder.title?.text = item?.title
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val activity = activity
            val inflater = activity?.layoutInflater

            val layoutId = when (viewType) {
                DISPLAY_TYPE_LOGOUT -> R.layout.list_item_menu_destructive
                DISPLAY_TYPE_UPDATE -> R.layout.list_item_settings_update
                else -> R.layout.list_item_menu
            }

            // title refers to a different view id depending on the layout, so onBindViewHolder can
            // write through one field for all three types.
            return MenuItemViewHolder(inflater!!.inflate(layoutId, parent, false)).also {
                if (viewType == DISPLAY_TYPE_UPDATE) {
                    it.title = it.itemView.findViewById(R.id.version)
                } else {
                    it.title = it.itemView.findViewById(R.id.title)
                }

                it.itemView.setOnClickListener(this)
            }
        }

        override fun onClick(v: View?) {
            // Reads back the position stored in onBindViewHolder; the item's type picks the
            // action, and types without a branch do nothing.
            val position = v?.tag as Int
            val item = presenter?.item(position)

            when (item?.type) {
                // account
                0 -> {
                    // Logged-in users go to UpdateAccountFragment; others get
                    // AccountRequiredFragment, created with argument 0.
                    if (AppSettings.isLoggedIn(activity)) {
                        (activity as? PageContainerActivity)?.pushFragment(UpdateAccountFragment.createInstance())
                    } else (activity as? PageContainerActivity)?.pushFragment(AccountRequiredFragment.createInstance(0))
                }
                // logout
                6 -> {
                    handleLogout()
                }
                // preferences
                1 -> {
                    (activity as? PageContainerActivity)?.pushFragment(PreferencesFragment.createInstance())
                }
                // privacy policy
                2 -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming-app.example/privacy")))
                }
                // terms of use
                3 -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming-app.example/terms")))
                }
                // tutorial
                4 -> {
                    startActivity(Intent(activity, TutorialActivity::class.java))
                }
                // rate app
                5 -> {
                    presenter?.launchStore()
                }
                // update check
                7 -> {
                    presenter?.checkIfAppUpdateAvailable()
                }
            }
        }
    }

    /**
     * Caches the row's text view so binding needs no lookup.
     */
    class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView? = null
    }
}
