/*
 * Shows one page as a scrolling screen: the arguments bundle carries the page, an optional list
 * item and a banner URL into a PagePresenter, which loads the data and calls back through the
 * PageContact.View methods to rebuild child fragments. constructPage fills the list container with
 * one ListFragment per page list, while the two banner methods each replace a single tagged
 * BannerFragment. Scroll offsets of the main ScrollView feed MainScrollHelper, and the hosting
 * PageContainerActivity receives both scroll and loading state. The presenter is created in
 * onActivityCreated, and selectedListItem casts it, so it expects that step to have run.
 */
package org.obtavex.android.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView

import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.util.Logger
import org.obtavex.android.contracts.PageContact
import org.obtavex.android.helpers.MainScrollHelper
import org.obtavex.android.presenters.PagePresenter

class PageFragment : BaseFragment(), PageContact.View,
    ViewTreeObserver.OnScrollChangedListener {

    companion object {
        /**
         * Each value is stored under the key onCreate reads back; a null listItem or
         * bannerImageUrl is stored as null, so reading it later simply yields null.
         */
        fun createInstance(page: Page, listItem: ListItem?, bannerImageUrl: String? = null): PageFragment {
            val fragment = PageFragment()
            val args = Bundle()
            args.putSerializable("page", page)
            args.putSerializable("listItem", listItem)
            args.putSerializable("bannerImageUrl", bannerImageUrl)
            fragment.arguments = args

            return fragment
        }
    }

    private var page: Page? = null
    private var listItem: ListItem? = null
    private var bannerImageUrl: String? = null

    // tags of the list fragments added to the child fragment manager
    private val addedFragmentTags: ArrayList<String> = arrayListOf()

    private var presenter: PageContact.Presenter? = null
    /**
     * Initialized in onCreate with the host activity; init is skipped when no activity is
     * attached.
     */
    private val mainScrollHelper: MainScrollHelper = MainScrollHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null cast relies on createInstance having stored a page under this key.
        page = arguments?.getSerializable("page") as Page
        listItem = arguments?.getSerializable("listItem") as ListItem?
        bannerImageUrl = arguments?.getSerializable("bannerImageUrl") as String?

        // set up main scroll
        activity?.let { mainScrollHelper.init(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_page, container, false)

        // add observer to detect scroll change
        view?.viewTreeObserver?.addOnScrollChangedListener(this)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // All three values reach the presenter before start so the first load already uses them.
        presenter = PagePresenter(this).apply {
            setPage(page)
            setListItem(listItem)
            setBannerImageUrl(bannerImageUrl)
        }

        // Loading is switched on before start so the indicator shows while the presenter loads.
        showLoading(true)
        presenter?.start()

        // Any touch on the scroll container hides the soft keyboard; returning false leaves the
        // touch unconsumed so the ScrollView still scrolls.
        requireView().findViewById<ScrollView>(R.id.scroll_container).setOnTouchListener { v, _ ->
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v?.windowToken, 0)
            false
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.recordInteraction("AppViewController.viewWillAppear")
        presenter?.onViewResumed()
    }

    override fun onPause() {
        super.onPause()
        Logger.recordInteraction("AppViewController.viewWillDisappear")
    }

    override fun onDestroyView() {
        // The view is already detached here; the listener sits on the window's observer.
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(this)
        super.onDestroyView()
    }

    // reuses this page for the selected item when the page has a single list of the same type
    fun selectedListItem(listItem: ListItem?): Boolean {
        // All of these must hold: the item has a target id, the page has exactly one list (null
        // lists fail), that list's type is not NowNextLater, and the page type equals the item's
        // target type. Example: a single-list page whose type matches the item's targetType gets
        // the item's targetId as its id, the presenter is re-pointed and the banner reloaded, and
        // true is returned; any failed check returns false and leaves the page unchanged.
        if (listItem?.targetId != null && page?.lists?.indices?.count() == 1) {
            if (page!!.lists?.get(0)?.type != "NowNextLater") {
                if (page?.type == listItem?.targetType) {
                    // Changes the Page object in place, so the presenter receives the same
                    // instance carrying the new id.
                    page?.id = listItem?.targetId
                    (presenter as PagePresenter).setPage(page)
                    (presenter as PagePresenter).setListItem(listItem)
                    presenter?.reloadBanner()
                    return true
                }
            }
        }

        return false
    }

    override fun constructPage(page: Page) {
        // remove fragments if they are in the view
        for (tag in addedFragmentTags) {
            val fragment = childFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }

        // Tags are rebuilt from list indexes on every call, so the list is cleared and refilled to
        // match the current page.
        addedFragmentTags.clear()

        // create fragments for each item
        for (i in page.lists.indices) {
            val tag = "listFragment_$i"
            addedFragmentTags.add(tag)
            // Example: a page with three lists adds listFragment_0, listFragment_1 and
            // listFragment_2 to list_container in list order.
            childFragmentManager.beginTransaction().add(R.id.list_container, ListFragment.createInstance(page, page.lists[i]), tag).commitAllowingStateLoss()
        }
    }

    override fun updateBannerView() {
        if (this.isAdded && childFragmentManager != null) {
            // remove fragment if there is one
            if (childFragmentManager.findFragmentByTag("bannerFragment") != null) {
                val fragment = childFragmentManager.findFragmentByTag("bannerFragment")
                if (fragment != null) {
                    childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }

            // construct the fragment
            childFragmentManager.beginTransaction().add(R.id.banner_container, BannerFragment.createInstance(presenter?.bannerItems, presenter?.socialMediaItems, presenter?.bannerContentType, presenter?.isFavorite), "bannerFragment").commitAllowingStateLoss()
            // Runs the queued remove and add immediately, so the new banner is attached and can be
            // found by tag before a later call replaces it.
            childFragmentManager.executePendingTransactions()
        }
    }

    override fun updateContentBannerView() {
        if (this.isAdded && childFragmentManager != null) {
            // remove fragment if there is one
            if (childFragmentManager.findFragmentByTag("contentBannerFragment") != null) {
                val fragment = childFragmentManager.findFragmentByTag("contentBannerFragment")
                if (fragment != null) {
                    childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }

            // construct the fragment
            childFragmentManager.beginTransaction().add(R.id.content_banner_container, BannerFragment.createInstance(presenter?.contentBannerItems, presenter?.socialMediaItems, presenter?.contentBannerContentType, presenter?.isFavorite, true), "contentBannerFragment").commitAllowingStateLoss()
            // Same replace-then-flush sequence as updateBannerView, using the content banner items
            // and content type with a trailing true argument, in its own container and under its
            // own tag.
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Does nothing when the host is any other activity.
     */
    override fun showLoading(loading: Boolean) {
        (activity as? PageContainerActivity)
                ?.showLoading(loading)
    }

    /**
     * Hands the ScrollView's vertical offset, together with the activity, to MainScrollHelper.
     */
    override fun onScrollChanged() {
        if (activity is PageContainerActivity) {
            requireView().findViewById<ScrollView>(R.id.scroll_container)?.also {
                mainScrollHelper.handleScroll(it.scrollY, activity as PageContainerActivity)
            }
        }
    }
}
