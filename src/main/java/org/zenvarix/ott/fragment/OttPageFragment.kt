/*
 * Shows one content page: depending on sign-in state and page id, it shows an inline sign-in card,
 * an account screen, or the page's containers. The containers are hosted in a single child
 * fragment tagged "containersFragment", which is a grid or a list of rows. The page's containers
 * arrive through observers wired in onViewCreated and reach setupContainersFragment. That method
 * stores them per pageId in the activity-scoped PageStateViewModel, then creates the child
 * fragment or updates it in place. The focus and action callbacks from that child record the
 * selected position, tab and option in the same per-page state, and new child fragments receive
 * that state through their arguments. Focus changes also drive paging, the top gradient, the hero
 * preview, navigation visibility, the tabs and the logo; item actions lead to playback, navigation
 * or the actions view model.
 */
package org.zenvarix.ott.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.leanback.tab.LeanbackTabLayout
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager

import bindings.FragmentOttPageBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.Locale

import logging.Breadcrumbs

import org.zenvarix.ZenvaRixApp
import org.zenvarix.model.ActionType
import org.zenvarix.model.Image
import org.zenvarix.model.Item
import org.zenvarix.model.ItemContainer
import org.zenvarix.ott.ShowPageLogoAnimator
import org.zenvarix.viewmodel.PageStateViewModel
import app.viewmodel2.PageViewModel
import org.obtavex.android.R

import ottui.BaseOttFragment
import ottui.HeroPreviewTask
import ottui.OttGridFragment
import ottui.OttPageFragmentDirections
import ottui.OttRowsFragment
import ottui.PageAnimatorListener
import ottui.PageObserver
import ottui.PageStateCollector

import preview.ContentHelper

import rows.OnRowItemListener

import selection.SelectPosition

import tabs.OnTabListener
import tabs.PageTabSelectedListener

import tasks.SelectRowRunnable

import ui.OttPlayback

/**
 * Passes itself as the item, action and tab listener of the rows child, and as the callback of the
 * grid child, so their focus, action and tab events come back here.
 */
class OttPageFragment : BaseOttFragment(), OnRowItemListener, OnTabListener {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Returns early after updating a matching existing child fragment in place; only a new
         * child fragment leads to the replace transaction at the end.
         */
        @JvmStatic
        fun setupContainersFragment(
            fragment: OttPageFragment,
            containers: List<ItemContainer>
        ) {
            Breadcrumbs.getInstance()
                .log("OttPageFragment.setupContainersFragment: ${containers.size}, page: ${fragment.pageId}")
            // A signed-out account page with no containers only drops the current child, so
            // neither the stored containers nor the filter tabs are changed.
            if (!fragment.accountViewModel.isSignedIn && fragment.isAccountPage() && containers.isEmpty()) {
                // Remove any existing containers fragment.
                val ft = fragment.childFragmentManager
                val containersFragment = ft.findFragmentByTag("containersFragment")
                if (containersFragment != null) {
                    // Committing with state loss allowed avoids the exception a normal commit
                    // throws once the fragment's state has been saved.
                    ft.commit(allowStateLoss = true) {
                        remove(containersFragment)
                    }
                }
            } else {
                // Remember the containers of this page.
                val containersByPage = fragment.pageStateViewModel.containersByPage
                // The map from the LiveData is reused and then assigned back, so observers of
                // containersByPage are notified. A repeated pageId replaces that page's earlier
                // list.
                val map = containersByPage.value ?: HashMap()
                map[fragment.pageId] = containers
                containersByPage.value = map

                // Only the first container is checked for a filter configuration, so a filter
                // placed lower down does not shift the choice of grid container.
                val hasFilterConfig = containers.firstOrNull()?.section?.filterConfig != null
                // Counts the non-filter containers. Example: [filter, list] gives 1, and [filter,
                // list, row] gives 2.
                val numContainersWithoutFilter =
                    containers.count { it.section?.filterConfig == null }

                // With a filter row on top, the grid is the second container.
                val gridContainer =
                    if (hasFilterConfig && containers.size > 1) containers[1] else containers.firstOrNull()

                // The grid is used only with exactly one non-filter container whose list layout is
                // "grid". [filter, gridList] gives true, while [filter, gridList, row] gives false
                // because the count is 2.
                fragment.gridLayout =
                    (numContainersWithoutFilter == 1
                            && gridContainer?.list?.listLayout == "grid")

                // Both filter views are hidden first and made visible again below only on the grid
                // path, so a page that now uses rows does not keep the tabs of an earlier grid.
                fragment.view?.findViewById<View>(R.id.filter_tab_layout)
                    ?.visibility = View.GONE

                fragment.view?.findViewById<View>(R.id.filter_tab_layout_end_gradient)
                    ?.visibility = View.GONE

                val firstFilterConfig = containers.firstOrNull()?.section?.filterConfig
                // Filter tabs appear only for a grid page whose first container has at least one
                // option.
                if (firstFilterConfig != null && fragment.gridLayout && !firstFilterConfig.options.isNullOrEmpty()) {
                    val filterContainer = containers.first()
                    val options = filterContainer.section?.filterConfig?.options
                    if (options != null) {
                        val tabLayout =
                            fragment.view?.findViewById<LeanbackTabLayout>(R.id.filter_tab_layout)
                        if (tabLayout != null) {
                            // The previous listener is removed before a new one is made, so it
                            // cannot react to the rebuilt tabs or to the selection restored below.
                            fragment.tabListener?.let {
                                tabLayout.removeOnTabSelectedListener(it)
                            }

                            fragment.tabListener = PageTabSelectedListener(1, fragment, filterContainer)

                            // A reused tab layout keeps its tabs when they match the options.
                            if (tabLayout.tabCount != options.size
                                || (0 until tabLayout.tabCount).any { tabLayout.getTabAt(it)?.text?.toString() != options[it] }
                            ) {
                                tabLayout.removeAllTabs()
                                for (option in options.withIndex()) {
                                    val tab = tabLayout.newTab()
                                    tab.text = option.value
                                    tabLayout.addTab(tab)
                                }
                            }

                            // The stored option is restored by label. indexOf returns -1 for a
                            // null or unknown option, and maxOf turns that into the first tab.
                            // Example: "Movies" among ["All", "Series"] gives -1, so tab 0 is
                            // selected.
                            val selectOption =
                                fragment.pageStateViewModel.getPageState(fragment.pageId).selectOption
                            tabLayout.selectTab(
                                tabLayout.getTabAt(
                                    maxOf(0, options.indexOf(selectOption ?: ""))
                                ), true
                            )

                            // The listener is attached after selectTab, so restoring the selection
                            // does not report a filter change. The !! holds because the field was
                            // assigned just above.
                            tabLayout.addOnTabSelectedListener(fragment.tabListener!!)

                            tabLayout.visibility = View.VISIBLE

                            fragment.setupTabFocus(tabLayout, false)

                            fragment.view?.findViewById<View>(R.id.filter_tab_layout_end_gradient)
                                ?.visibility = View.VISIBLE
                        }
                    }
                }

                val containersFragment: Fragment

                if (fragment.gridLayout) {
                    val existingFragment =
                        fragment.childFragmentManager.findFragmentByTag("containersFragment")

                    // The !! on gridContainer holds because gridLayout is true only when
                    // gridContainer's list layout equals "grid", which needs a non-null container.
                    if (existingFragment != null && existingFragment is OttGridFragment) {
                        existingFragment.callback = fragment

                        // Update the container content
                        existingFragment.update(
                            gridContainer!!,
                            fragment.pageStateViewModel.getPageState(fragment.pageId).selectPosition
                        )
                        // Returning here skips the replace transaction, so the existing grid keeps
                        // its view and focus.
                        return
                    }

                    val gridFragment = OttGridFragment()
                    containersFragment = gridFragment

                    // A new grid gets the page id and any stored select position through its
                    // arguments; the callback is set directly on the instance.
                    val bundle = Bundle()
                    bundle.putString("pageId", fragment.pageId)
                    fragment.pageStateViewModel.getPageState(fragment.pageId).selectPosition?.let {
                        bundle.putParcelable("selectPosition", it)
                    }

                    containersFragment.arguments = bundle
                    gridFragment.callback = fragment
                } else {
                    val existingFragment =
                        fragment.childFragmentManager.findFragmentByTag("containersFragment")

                    // A reused rows fragment is given the same state that a new one would read
                    // from its arguments, and then its rows are refreshed.
                    if (existingFragment != null && existingFragment is OttRowsFragment) {
                        existingFragment.itemListener = fragment
                        existingFragment.tabListener = fragment

                        // Update the rows in place.
                        val containerArray = containers.toTypedArray()
                        val selectPosition =
                            fragment.pageStateViewModel.getPageState(fragment.pageId).selectPosition
                        val selectTab =
                            fragment.pageStateViewModel.getPageState(fragment.pageId).selectTab
                        val selectOption =
                            fragment.pageStateViewModel.getPageState(fragment.pageId).selectOption
                        // isSchedule is false while the page itself has not loaded.
                        val isSchedule = fragment.pageViewModel.page.value?.isSchedule ?: false

                        println("[HERO_TEST] OttRowsFragment.update: ${containerArray.size}")
                        existingFragment.containers = containerArray
                        existingFragment.selectPosition = selectPosition
                        // The tab is written only when one was chosen, so an earlier value in the
                        // rows state stays otherwise.
                        if (selectTab != null) {
                            existingFragment.rowsStateViewModel.savedState.set(selectTab, "tab")
                        }
                        existingFragment.selectOption = selectOption
                        existingFragment.isSchedule = isSchedule
                        OttRowsFragment.applyContainers(existingFragment)
                        existingFragment.updateRows()
                        return
                    }

                    val rowsFragment = OttRowsFragment()
                    containersFragment = rowsFragment

                    val bundle = Bundle()
                    // The optional selections are put only when they are non-null, so their keys
                    // are absent otherwise.
                    bundle.putBoolean("isRoot", fragment.isRootPage())
                    bundle.putBoolean(
                        "isSchedule",
                        fragment.pageViewModel.page.value?.isSchedule ?: false
                    )
                    bundle.putString("containersId", fragment.pageId)
                    fragment.pageStateViewModel.getPageState(fragment.pageId).selectPosition?.let {
                        bundle.putParcelable("selectPosition", it)
                    }
                    fragment.pageStateViewModel.getPageState(fragment.pageId).selectTab?.let {
                        bundle.putString("selectTab", it)
                    }
                    fragment.pageStateViewModel.getPageState(fragment.pageId).selectOption?.let {
                        bundle.putString("selectOption", it)
                    }

                    containersFragment.arguments = bundle
                    rowsFragment.itemListener = fragment
                    rowsFragment.actionListener = fragment
                    rowsFragment.tabListener = fragment
                }

                // The shared tag lets onItemFocused and FOCUS_DOWN find this child later, and lets
                // the next call decide whether to reuse it.
                fragment.childFragmentManager.commit {
                    replace(R.id.rows_container, containersFragment, "containersFragment")
                }
            }
        }

        @JvmStatic
        fun getTabLabels(containers: List<ItemContainer>): ArrayList<String>? =
            findTabsContainer(containers)?.items?.mapNotNullTo(ArrayList()) { it.label?.lowercase() }

        @JvmStatic
        fun findTabsContainer(containers: List<ItemContainer>): ItemContainer? {
            containers.forEach {
                if (it.items
                        .isNotEmpty()
                    && it.items.first()
                        .displayType == Item.DisplayType.TABS
                    && it.type == ItemContainer.Type.SINGLE
                ) {
                    return it
                }
            }
            return null
        }
    }

    @JvmField
    var contentHelper: ContentHelper? = null

    /**
     * Non-null only between onCreateView and onDestroyView, which is why most uses go through ?.
     */
    @JvmField
    var binding: FragmentOttPageBinding? = null

    /**
     * pageViewModel is scoped to this fragment, while pageStateViewModel is scoped to the
     * activity, so the per-page selections outlive this fragment's view and are shared with other
     * page fragments.
     */
    val pageViewModel: PageViewModel by viewModels()

    val pageStateViewModel: PageStateViewModel by activityViewModels()

    /**
     * Set by showSignInRequired and cleared by showAccountOrContent.
     */
    @JvmField
    var signInRequired = false

    /**
     * Keeps the filter listener that is currently attached, so setupContainersFragment can detach
     * it before attaching a new one.
     */
    @JvmField
    var tabListener: PageTabSelectedListener? = null

    /**
     * Holds the list item ids as they were when the view was created.
     */
    @JvmField
    var listItemIds: List<String> = emptyList()

    /**
     * Written by setupContainersFragment. A grid page never gets a hero preview in onItemFocused.
     */
    @JvmField
    var gridLayout = false

    @JvmField
    var pendingRefresh = false

    /**
     * onResume sets this, and it stays true only when the page has not loaded yet at that point.
     */
    @JvmField
    var heroPreviewPending = false

    /**
     * Set on every view creation and consumed by the next onResume, so the sign-in or content
     * choice runs once per view.
     */
    @JvmField
    var needsReload = false

    @JvmField
    var initialized = false

    /**
     * Holds at most one preview coroutine; it is cancelled before a new one starts and whenever
     * the hero is hidden.
     */
    @JvmField
    var heroPreviewJob: Job? = null

    @JvmField
    val logoAnimator = ShowPageLogoAnimator()

    /**
     * Gives "0" both when there are no arguments and when the "pageId" key is missing.
     */
    val pageId: String
        get() = arguments?.getString("pageId", "0")
            ?: "0"

    /**
     * Gives -1 only when arguments are null. With arguments but no "rootIndex" key, getInt gives
     * 0, which onItemFocused treats as the first root page.
     */
    val rootIndex: Int
        get() = arguments?.getInt("rootIndex")
            ?: -1

    /**
     * Only non-root pages expose the error view, which matches canShowErrorMessage.
     */
    override fun errorMessageBinding(): com.google.firebase.messaging.t_2? =
        if (!isRootPage()) binding?.includeErrorMessage else null

    override fun canShowErrorMessage(): Boolean = !isRootPage()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentOttPageBinding.inflate(inflater, container)
        // Binding to the view lifecycle stops layout LiveData updates once the view is destroyed.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.model = pageViewModel
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and the logo view lets the destroyed view hierarchy be released
        // while the fragment itself lives on, for example on the back stack.
        binding = null
        logoAnimator.setLogo(null)
    }

    override fun onResume() {
        super.onResume()

        if (needsReload) {
            needsReload = false
            // A signed-out account page gets the inline sign-in card; every other case loads the
            // account screen or the page content without animation.
            if (!accountViewModel.isSignedIn && isAccountPage()) {
                showSignInRequired()
            } else {
                showAccountOrContent(false)
            }
        }

        // Records this page as the last resumed one; onItemFocused compares against it to decide
        // whether this is the home page.
        pageStateViewModel.savedState.set(pageId, "pageId")

        pageViewModel.pageStateViewModel = pageStateViewModel

        heroPreviewPending = true

        // When the page has already loaded, it is tracked right away and no preview stays pending.
        pageViewModel.page.value
            ?.also {
                pageTracker.trackPage(it)
                heroPreviewPending = false
            }
    }

    /**
     * Always false when signed in; when signed out, true only for the listed page ids.
     */
    fun isAccountPage(): Boolean =
        !accountViewModel.isSignedIn && listOf(
            "account",
            "favorites",
            "/account/sign-in",
            "account"
        ).contains(pageId)

    fun isRootPage(): Boolean =
        arguments?.getBoolean("isRoot", false) ?: false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Apply logo
        logoAnimator.setLogo(binding?.logoImage)

        // The logo state is restored from the stored row. A stored row of 2 passes true; a missing
        // position counts as row 0 and passes false.
        logoAnimator.restoreShowLogo(
            (pageStateViewModel.getPageState(pageId).selectPosition?.row ?: 0) > 0
        )

        // Makes the next onResume choose between sign-in and content for this new view.
        needsReload = true
        initialized = false

        listItemIds = listsViewModel.listItems.value
            ?.map { listItem ->
                listItem.id
            } ?: emptyList()

        // Each observer is tagged with its own index and bound to the view lifecycle, so all of
        // them are removed with the view. distinctUntilChanged keeps an equal container list from
        // running the setup again.
        val pageObserver = PageObserver(this, 0)
        pageViewModel.page.observe(viewLifecycleOwner) { pageObserver.invoke(it) }

        val statusObserver = PageObserver(this, 1)
        pageViewModel.status.observe(viewLifecycleOwner) { statusObserver.invoke(it) }

        val containersObserver = PageObserver(this, 2)
        pageViewModel.containers.distinctUntilChanged()
            .observe(viewLifecycleOwner) { containersObserver.invoke(it) }

        val connectionObserver = PageObserver(this, 3)
        appStateViewModel.connectionState.observe(viewLifecycleOwner) { connectionObserver.invoke(it) }

        val currentPageObserver = PageObserver(this, 4)
        mainStateViewModel.currentPage.observe(viewLifecycleOwner) { currentPageObserver.invoke(it) }

        val refreshObserver = PageObserver(this, 5)
        mainStateViewModel.refreshRequest.observe(viewLifecycleOwner) { refreshObserver.invoke(it) }

        val listItemsObserver = PageObserver(this, 6)
        listsViewModel.listItems.observe(viewLifecycleOwner) { listItemsObserver.invoke(it) }

        // The collector runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner
            .lifecycleScope
            .launch(block = PageStateCollector(this, null))
    }

    fun displayHeroPreview() {
        // viewLifecycleOwner throws when there is no view, so the method returns before using it.
        view ?: return

        println("[PREVIEW_TEST] OttPageFragment.displayHeroPreview")

        // Cancel any running hero preview before starting a new one.
        heroPreviewJob?.cancel()
        heroPreviewJob = null

        // The preview task runs on the IO dispatcher, but it still belongs to the view scope and
        // stops when the view is destroyed.
        heroPreviewJob = viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.IO,
            block = HeroPreviewTask(this, null)
        )
    }

    fun playItem(it: Item, containerItems: org.zenvarix.model.List?) {
        try {
            var itemOrParent = it
            // A playable parent with media is used only for the sign-in check; the item itself is
            // still the one played.
            if (it.parent?.isPlayable == true) {
                if (it.parent?.media != null) {
                    itemOrParent = it.parent!!
                }
            }

            if (!accountViewModel.isSignedIn) {
                if (mediaSettingsManager.requiresSignIn(itemOrParent)) {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.showSignInRequired))
                    return
                }
            }

            // Any exception from sign-in checks, navigation or playback is caught and printed, so
            // a failure leaves the user on this page.
            OttPlayback.play(requireActivity(), findNavController(), it, containerItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the target of the item: a series page, a post, or a link in another app.
     * Shows a toast if there is nothing to open.
     */
    fun openItemTarget(it: Item) {
        if (it.isSeriesLink) {
            // A series link without a target value shows the short "nothing to show" toast.
            it.target?.value?.let { target ->
                pageStateViewModel.savedState.set(null, target)

                findNavController().navigate(OttPageFragmentDirections.showSeries(target))
            } ?: run {
                Toast.makeText(
                    requireContext(),
                    R.string.nothing_to_show,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else if (it.target?.isValidLink() == true) {
            if (it.listType == "blog-post-list") {
                // Prefers a "content" image and falls back through the listed kinds; the URL is
                // empty when no image matches.
                val image = Image.findPreferred(
                    "content",
                    listOf("content", "content-alternate", "content-branded"),
                    it.images
                )
                val imageUrl = image?.url(Image.ImageSize.Large) ?: ""
                // The target is non-null here because isValidLink() returned true on it.
                findNavController().navigate(
                    OttPageFragmentDirections.showPost(
                        it.target!!.value!!,
                        imageUrl
                    )
                )
            } else {
                // ACTION_VIEW with no app able to handle the URI throws, and the catch shows a
                // long toast with the target value.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(it.target?.value)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.cannot_open_x, it.target?.value),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
    }

    override fun onItemSelected(item: Item, position: Int, container: ItemContainer) {
        // A selection is treated as a focus event in which no other source is starting a preview.
        onItemFocused(item, position, container, false)
    }

    override fun onItemFocused(item: Item, position: Int, container: ItemContainer, isAnotherSourceStartingPreview: Boolean) {
        // The playing indicator is hidden first and shown again at the end only when a tabs
        // container sits above the focused row.
        binding?.mediaRoutePlaying?.visibility = View.GONE

        // With no containers loaded, nothing else runs, not even the logo animation.
        val containers = pageViewModel.containers.value ?: return

        // The container is found by id, so a container missing from the current list gives -1 and
        // skips saving the position, paging and the gradient.
        val containerIndex = containers.indexOfFirst { it.id == container.id }

        if (containerIndex >= 0) {
            pageStateViewModel.getPageState(pageId).selectPosition =
                SelectPosition(containerIndex, position)

            // Load the next page of a list when the focus gets close to its end.
            if ((container.list?.listLayout == "grid")
                    .let {
                        if (it) {
                            // Grids prefetch 20 items ahead and rows 8 ahead. Example: a grid of
                            // 50 items loads more from position 30, since 30 + 20 >= 50; rows load
                            // from position 42.
                            position + 20 >= container.items.size
                        } else {
                            position + 8 >= container.items.size
                        }
                    }
                && !container.isLoading
                && container.type == ItemContainer.Type.LIST
            ) {
                // Paging needs a LIST container that is not already loading and has a
                // continuation; without a continuation the list is complete.
                if (container.continuation != null) {
                    pageViewModel.loadMore(
                        container.sourceId,
                        container.listType,
                        container.continuation
                    )
                }
            }

            // The focus gradient is handled only on the first root page.
            if (isRootPage() && rootIndex == 0) {
                if (containerIndex == 0) {
                    // Focusing the top row fades the gradient in from transparent over 230 ms, but
                    // only when it is hidden or fully transparent, so repeated focus events do not
                    // restart the fade.
                    if (binding?.focusGradient?.alpha == 0f
                        || binding?.focusGradient?.let { it.visibility != View.VISIBLE } == true
                    ) {
                        binding?.focusGradient?.let {
                            it.alpha = 0f
                            it.visibility = View.VISIBLE
                            it.animate()
                                .alpha(1f)
                                .setDuration(230)
                                .setListener(null)
                        }
                    }
                } else if (containerIndex > 0) {
                    // Lower rows fade the gradient out only from full opacity, which also keeps
                    // the fade from restarting.
                    if (binding?.focusGradient?.alpha == 1f) {
                        binding?.focusGradient
                            ?.animate()
                            ?.alpha(0f)
                            ?.setDuration(230)
                            ?.setListener(PageAnimatorListener(this, 0))
                    }
                }
            }
        }

        if (view != null) {
            val isHomePage =
                pageId == pageStateViewModel.savedState.get("pageId") as String?

            val containersFragment = childFragmentManager.findFragmentByTag("containersFragment")
            // Counts the rows in the rows adapter. A grid child, or an adapter that is not an
            // ArrayObjectAdapter, counts as 0.
            val itemRow = if (containersFragment != null && containersFragment is OttRowsFragment) {
                (containersFragment.adapter as? androidx.leanback.widget.ArrayObjectAdapter)?.size() ?: 0
            } else {
                0
            }

            var isHeroRow = false
            var isTabsOrBannerRow = false
            // The top container, or one that was not found, is never treated as a hero, tabs or
            // banner row; the bounds check guards against an index that no longer fits the list.
            if (containerIndex > 0) {
                val focusedContainer =
                    if (containerIndex < (pageViewModel.containers.value?.size ?: 0)) {
                        pageViewModel.containers.value?.get(containerIndex)
                    } else null
                if (focusedContainer != null) {
                    isHeroRow = focusedContainer.isHeroRow
                    isTabsOrBannerRow = listOf(Item.DisplayType.TABS, Item.DisplayType.BANNER)
                        .contains(focusedContainer.items.firstOrNull()?.displayType)
                }
            }

            // Example: a hero row at index 2 on a rows page with 5 rows gives true; the same row
            // on a grid page gives false.
            val shouldShowHeroPreview = isHeroRow && !gridLayout && itemRow > 1

            if (!shouldShowHeroPreview) {
                if (isHomePage && isResumed) {
                    // Navigation is shown unless a tabs or banner row has focus, and only near the
                    // top or on a page with at most one row. Index 3 on a page with 6 rows hides
                    // it; index 1 shows it.
                    mainStateViewModel.showNavigation.postValue(
                        !isTabsOrBannerRow && (containerIndex <= 1 || itemRow <= 1)
                    )
                }

                if (binding?.heroView?.alpha != 0f) {
                    binding?.heroView?.let {
                        // The running animation is cancelled first so a fade-in still in progress
                        // does not continue against this fade-out.
                        it.animate().cancel()
                        it.animate()
                            .alpha(0f)
                            .setDuration(230)
                            .setListener(PageAnimatorListener(this, 2))
                    }
                }

                println("[PREVIEW_TEST] OttPageFragment.destroyHeroPreview: isAnotherSourceStartingPreview = $isAnotherSourceStartingPreview")

                heroPreviewJob?.cancel()
                heroPreviewJob = null

                // The state passed depends on whether another source is about to start its own
                // preview.
                if (isAnotherSourceStartingPreview) {
                    binding?.heroView?.setPreviewState(3)
                } else {
                    binding?.heroView?.setPreviewState(2)
                }
            } else {
                if (isHomePage && isResumed) {
                    mainStateViewModel.showNavigation.postValue(false)
                }

                binding?.heroView?.setItem(item)

                // When the hero is already fully visible, the preview starts at once; otherwise
                // the hero is made visible and fades in first.
                if (binding?.heroView?.alpha != 1f) {
                    binding?.heroView?.let {
                        it.visibility = View.VISIBLE
                        it.animate().cancel()
                        it.animate()
                            .alpha(1f)
                            .setDuration(230)
                            .setListener(PageAnimatorListener(this, 1))
                    }
                } else {
                    displayHeroPreview()
                }
            }
        }

        // Non-root pages keep the filter tab layout in line with the tabs container.
        if (!isRootPage()) {
            val tabsContainer = findTabsContainer(containers)
            val tabsContainerPosition =
                if (tabsContainer == null) -1 else containers.indexOf(tabsContainer)

            val tabLabels = getTabLabels(containers)

            val selectTab = pageStateViewModel.getPageState(pageId).selectTab
            // A stored tab is lowercased to match the labels; without one, the first label is
            // used.
            val containerIdToSelect =
                if (selectTab != null) {
                    selectTab.lowercase(Locale.ROOT)
                } else {
                    tabLabels?.first()
                }
            // Example: labels ["live", "news"] with a stored "News" give index 1; a label that is
            // not present gives -1.
            val tabIndexToSelect =
                if (containerIdToSelect == null || tabLabels == null) 0 else tabLabels.indexOf(containerIdToSelect)

            val tabCount = binding?.filterTabLayout?.tabCount ?: 0
            // Lowercases the shown tab texts the same way as the labels; a tab without text counts
            // as "".
            val existingTabLabels = ArrayList<String>()
            for (index in 0 until tabCount) {
                val tab = binding!!.filterTabLayout.getTabAt(index)
                existingTabLabels.add(tab?.text?.toString()?.lowercase(Locale.ROOT) ?: "")
            }

            // Tabs are replaced only when labels differ from those shown, compared lowercased. With
            // no tabs container, tabLabels is null, never equal, and nothing is changed.
            if (tabLabels != existingTabLabels.toList()) {
                tabLabels?.let { binding?.filterTabLayout?.removeAllTabs() }
                tabLabels?.forEach { label ->
                    binding?.filterTabLayout?.let { tabLayout ->
                        val tab = tabLayout.newTab()
                        tab.text = label
                        // When the tabs are rebuilt, only the tab whose label equals the chosen
                        // one is added as selected.
                        tabLayout.addTab(tab, containerIdToSelect == label)
                    }
                }
            } else {
                binding?.filterTabLayout?.let {
                    it.selectTab(it.getTabAt(tabIndexToSelect), true)
                }
            }

            // The indicator appears when the focused row lies below the tabs container.
            if (tabsContainerPosition >= 0 && tabsContainerPosition < containerIndex) {
                binding?.mediaRoutePlaying?.visibility = View.VISIBLE
            }
        }

        if (!getTabLabels(containers).isNullOrEmpty()) {
            isRootPage()
        }

        // Debug output of the logo position.
        val context = context
        // Shows the logo offsets in a toast on every focus change, but only when the
        // "debugShowLogoEnabled" preference is on and the header logo position is known.
        if (context != null) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (sharedPreferences.getBoolean("debugShowLogoEnabled", false)
                && logoAnimator.headerLogoSizeAndPosition != null
            ) {
                val xOffset = logoAnimator.xOffset
                val yOffset = logoAnimator.yOffset
                val smallTranslationX = logoAnimator.smallTranslationX(logoAnimator.xOffset ?: 0f)
                val smallTranslationY = logoAnimator.smallTranslationY(logoAnimator.yOffset ?: 0f)
                Toast.makeText(
                    context,
                    "x: $xOffset,y: $yOffset, t: $smallTranslationX, $smallTranslationY",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }

        // Runs on every focus change that gets this far, with -1 when the container was not found.
        logoAnimator.animateShowLogo(containerIndex, true)
    }

    fun showSignInRequired() {
        // The inline sign-in fragment replaces whatever is in its container under the
        // "signInFragment" tag, and it is told whether the page is "account".
        signInRequired = true

        binding?.signInCard?.visibility = View.VISIBLE
        binding?.accountLayout?.visibility = View.GONE

        val fragment = OttSignInRequiredFragment()
        val bundle = Bundle()
        bundle.putBoolean("isInline", true)
        bundle.putBoolean("isAccountTabs", pageId == "account")
        fragment.arguments = bundle

        childFragmentManager.commit {
            replace(R.id.sign_in_container, fragment, "signInFragment")
        }

        binding?.includeErrorMessage?.e?.visibility = if (!isRootPage()) View.VISIBLE else View.GONE
    }

    fun showAccountOrContent(withAnimation: Boolean) {
        // Both the sign-in child and any earlier content child are removed, with state loss
        // allowed, before the new view is chosen.
        binding?.signInCard?.visibility = View.GONE
        childFragmentManager.findFragmentByTag("signInFragment")
            ?.also {
                childFragmentManager.commit(allowStateLoss = true) {
                    remove(it)
                }
            }

        binding?.contentLayout?.visibility = View.GONE
        childFragmentManager
            .findFragmentByTag("contentFragment")
            ?.also {
                childFragmentManager.commit(allowStateLoss = true) {
                    remove(it)
                }
            }

        signInRequired = false

        val mApplication = activity?.application as ZenvaRixApp
        // The "account" page hosts the account screen as "contentFragment"; every other page is
        // loaded through the view model.
        if (pageId == "account") {
            binding?.accountLayout?.visibility = View.GONE

            binding?.contentLayout?.visibility = View.VISIBLE
            childFragmentManager.commit {
                replace(
                    R.id.content_container,
                    OttAccountFragment(),
                    "contentFragment"
                )
            }
        } else {
            binding?.accountLayout?.visibility = View.VISIBLE

            // The account layout is hidden again when loadPage returns false.
            if (!pageViewModel.loadPage(pageId, null, false, withAnimation)) {
                binding?.accountLayout?.visibility = View.GONE
            }
        }

        binding?.includeErrorMessage?.e?.visibility = if (!isRootPage()) View.VISIBLE else View.GONE
    }

    override fun onTabSelected(title: String, position: Int) {
        // The title is stored before the view model is told, so a rows fragment created later gets
        // it through "selectTab".
        pageStateViewModel.getPageState(pageId).selectTab = title

        pageViewModel.selectTab(position, title)
    }

    override fun onFilterOptionSelected(
        categoryId: String?,
        tabId: String?,
        container: ItemContainer
    ) {
        // The option is stored so setupContainersFragment can select the matching filter tab after
        // a reload.
        pageStateViewModel.getPageState(pageId).selectOption = tabId

        pageViewModel.selectFilterOption(categoryId, tabId, container)
    }

    override fun onItemAction(
        item: Item,
        action: ActionType,
        containerItems: org.zenvarix.model.List?
    ) {
        // The hero preview state is set before any action is handled.
        binding?.heroView?.setPreviewState(1)

        when (action) {
            ActionType.PLAY_PAUSE ->
                playItem(
                    item,
                    containerItems
                )

            ActionType.STANDARD -> {
                // Only playable items of a personalized list and live items are played; every
                // other item opens its target.
                val isPersonalizedListPlayableItem =
                    item.listType == "personalized-list" && item.isPlayable

                val isLivePlayableItem =
                    item.media?.isLive == true || item.isLiveEvent

                if (!isPersonalizedListPlayableItem && !isLivePlayableItem) {
                    openItemTarget(item)
                    return
                }
                playItem(item, containerItems)
            }

            ActionType.VIEW_SHOW -> {
                // Shows use their own target or id, and other items use their "show" content. An
                // episode whose show content targets "abc" opens "abc".
                val showId = if (item.type == "show") {
                    item.target?.value ?: item.id
                } else {
                    item.getContent("show")?.target?.value ?: item.getContent("show")?.id
                }

                // A one-off item without a show opens its own target; any other item without a
                // show id shows the short toast.
                if (showId == null && item.type == "oneoff") {
                    openItemTarget(item)
                    return
                }

                showId?.let {
                    pageStateViewModel.savedState.set(null, showId)
                    findNavController().navigate(OttPageFragmentDirections.showSeries(showId))
                } ?: run {
                    Toast.makeText(
                        requireContext(),
                        R.string.nothing_to_show,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            ActionType.FOCUS_DOWN -> {
                // Move the focus to the next row.
                val fragment = childFragmentManager.findFragmentByTag("containersFragment")
                if (fragment != null && fragment is OttRowsFragment) {
                    // Example: a selected row of 2 moves the focus to row 3, column 0. Posting to
                    // the child's view runs the selection after the current event has been
                    // handled.
                    val row = fragment.selectedPosition + 1
                    val selectPosition = SelectPosition(row, 0)
                    if (row >= 0) {
                        fragment.view?.post(SelectRowRunnable(11, selectPosition, fragment))
                    }
                }
            }

            else -> {
                // A signed-out user is sent to the sign-in screen for actions that need sign-in;
                // the action is performed otherwise.
                if (!accountViewModel.isSignedIn) {
                    if (actionsViewModel.requiresSignIn(action)) {
                        findNavController().navigate(ActionOnlyNavDirections(R.id.showSignInRequired))
                        return
                    }
                }
                actionsViewModel.performAction(
                    action,
                    item,
                    activity
                )
            }
        }
    }

    override fun onContainerLoaded(container: ItemContainer) {
    }
}
