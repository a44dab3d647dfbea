/*
 * Hosts one content page as a stack of fragments, with a bottom menu, a search bar and the action
 * bar title. On creation it reads the page, list, search and banner extras from the launching
 * intent into PageContainerPresenter and calls presenter.start. The presenter then calls back
 * through PageContainerContract.View methods such as displayPage, populateMenuWithItems and
 * showLoading. Fragments go through pushInitialFragment or pushFragment, and a tag-to-title map
 * restores the action bar title whenever the back stack changes. When a list item or banner needs
 * an account, the activity saves what was tapped and replays it once a login is seen, either after
 * the watch-video result or after the account-required fragment leaves the top of the stack.
 */
package org.obtavex.android.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

import org.obtavex.android.R
import org.obtavex.android.app.PageManager
import org.obtavex.android.common.analytics.AnalyticsManager
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.ApiResponse
import org.obtavex.android.common.model.BannerItem
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.ListItem
import org.obtavex.android.common.model.MenuItem
import org.obtavex.android.common.model.Page
import org.obtavex.android.common.util.Utils
import org.obtavex.android.contracts.PageContainerContract
import org.obtavex.android.fragments.AccountRequiredFragment
import org.obtavex.android.fragments.BaseFragment
import org.obtavex.android.fragments.CurrentEventsFragment
import org.obtavex.android.fragments.ListFragment
import org.obtavex.android.fragments.PageFragment
import org.obtavex.android.fragments.PostsFragment
import org.obtavex.android.fragments.ScheduleViewFragment
import org.obtavex.android.fragments.SettingsFragment
import org.obtavex.android.helpers.ActivityHelper
import org.obtavex.android.helpers.Dialog
import org.obtavex.android.helpers.PageHelper
import org.obtavex.android.listeners.SearchListener
import org.obtavex.android.presenters.PageContainerPresenter

/**
 * Acts as its own click, back-stack and search-text listener, so all of these callbacks arrive on
 * this one instance.
 */
open class PageContainerActivity : BaseActivity(), PageContainerContract.View, View.OnClickListener, FragmentManager.OnBackStackChangedListener, TextWatcher {

    /**
     * Built with this activity as its view, so the presenter's callbacks land on the overrides
     * below.
     */
    protected val presenter = PageContainerPresenter(this)

    /**
     * Fragments register here through addSearchListener, and each one gets every search text
     * change and is polled in listUpdated.
     */
    protected val searchListeners = ArrayList<SearchListener>()

    /**
     * True when the top fragment was an AccountRequiredFragment at the last back-stack change. It
     * is read before being updated in handlePreviousContentViewAfterLogin.
     */
    protected var pushedAccountRequired = false
    /**
     * Request code for AccountRequiredActivity. Only a RESULT_OK reply with this code replays the
     * saved content.
     */
    protected val REQUEST_CODE_WATCH_VIDEO = 123

    /**
     * Lazy because resources can only be read once the activity is attached. The same height is
     * used both to lay out menu rows and to work out their spring offsets.
     */
    private val menuItemHeight by lazy { resources.getDimensionPixelSize(R.dimen.main_menu_item_height) }
    /**
     * Stays null until the first text change. listUpdated treats null and empty alike and hides
     * the no-results message for both.
     */
    private var searchTerm : String? = null

    /**
     * Maps a fragment tag to the action bar title shown while that fragment was on top, so popping
     * back can restore it.
     */
    private var navScreenTitles = HashMap<String, String>()

    /**
     * Keys for the launching intent's extras, read in initUi.
     */
    companion object {
        const val EXTRA_PAGE_ID = "EXTRA_PAGE_ID"
        const val EXTRA_LIST = "EXTRA_LIST"
        const val EXTRA_LIST_ITEM = "EXTRA_LIST_ITEM"
        const val EXTRA_SEARCH_TEXT = "EXTRA_SEARCH_TEXT"
        const val EXTRA_PAGE = "EXTRA_PAGE"
        const val EXTRA_SPECIAL_PAGE_TYPE = "EXTRA_SPECIAL_PAGE_TYPE"
        const val EXTRA_PAGE_CONTENT_TYPE = "EXTRA_PAGE_CONTENT_TYPE"
        const val EXTRA_BANNER_IMAGE_URL = "EXTRA_BANNER_IMAGE_URL"
    }

    /**
     * The viewing* fields hold the content whose push was blocked for login.
     * launchAccountRequiredContent replays it, and handlePreviousContentViewAfterLogin clears it
     * when no account screen was involved.
     */
    private var viewingPageId: String? = null
    private var viewingType: String? = null
    private var viewingList: List? = null
    private var viewingBannerItem: BannerItem? = null
    private var viewingListItem: ListItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title starts empty and is filled in later by setPageTitle or by a pushed fragment's
        // own title.
        initActionBarCenterTitle("")
        setContentView(R.layout.activity_page_container)

        // Registered here and removed in onDestroy, so back-stack callbacks only reach a live
        // activity.
        supportFragmentManager.addOnBackStackChangedListener(this)

        initUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The bottom nav is faded back in on every resume, even if a screen had hidden it.
        setBottomMenuVisibility(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, leaves the saved content untouched.
        if (requestCode == REQUEST_CODE_WATCH_VIDEO && resultCode == Activity.RESULT_OK) {
            launchAccountRequiredContent()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The bundle is cleared after super has written to it, so a recreated activity gets no
        // saved fragment state and rebuilds the page from its intent in initUi.
        super.onSaveInstanceState(outState)

        // Drop all saved state
        outState.clear()
    }

    private fun initUi() {
        findViewById<ImageButton>(R.id.menu_button).setOnClickListener(this)
        findViewById<ImageButton>(R.id.button_close).setOnClickListener(this)
        findViewById<EditText>(R.id.edit_search).addTextChangedListener(this)
        // On the keyboard action the field loses focus and the soft input is toggled. The method
        // returns true to consume the action even when the field had no focus.
        findViewById<EditText>(R.id.edit_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (v != null && v.hasFocus()) {
                    v.clearFocus()
                    val mgr = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    mgr?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                }
                return true
            }
        })

        // All extras go onto the presenter before constructPage, because presenter.start reads
        // them from there. A missing extra arrives as null, or 0 for the special page type.
        presenter.list = intent.getSerializableExtra(EXTRA_LIST) as List?
        presenter.listItem = intent.getSerializableExtra(EXTRA_LIST_ITEM) as ListItem?
        presenter.searchText = intent.getStringExtra(EXTRA_SEARCH_TEXT)
        presenter.page = intent.getSerializableExtra(EXTRA_PAGE) as Page?
        presenter.specialPageType = intent.getIntExtra(EXTRA_SPECIAL_PAGE_TYPE, 0)
        presenter.contentType = intent.getStringExtra(EXTRA_PAGE_CONTENT_TYPE)
        presenter.bannerImageUrl = intent.getStringExtra(EXTRA_BANNER_IMAGE_URL)
        constructPage(intent.getStringExtra(EXTRA_PAGE_ID))
    }

    override fun onClick(v: View?) {
        // Clicks are sorted by view id. Menu rows come here because populateMenuWithItems sets
        // this activity as their listener and stores each MenuItem in the row's tag.
        when (v?.id) {
            R.id.menu_button -> {
                val menuContainer = findViewById<RelativeLayout>(R.id.menu_container)
                // The menu toggles on the container's current visibility. A hide only sets GONE
                // once its fade ends, so a second tap during that fade still sees VISIBLE.
                if (menuContainer.visibility == View.VISIBLE) {
                    showMenu(false)
                } else {
                    showMenu(true)
                }
            }
            R.id.menu_item_button -> {
                val menuItem = v?.tag as MenuItem
                presenter.selectedMenuItem(menuItem)
            }
            R.id.button_close -> {
                finish()
            }
        }
    }

    fun addSearchListener(searchListener: SearchListener) {
        searchListeners.add(searchListener)
    }

    fun removeSearchListener(searchListener: SearchListener) {
        searchListeners.remove(searchListener)
    }

    /**
     * Called by fragments when their content changes. During a search the search spinner and the
     * no-results message are decided only after every listener has finished loading.
     */
    fun listUpdated(loading: Boolean) {
        if (presenter.isSearch) {
            // Search specific loading indicators
            var resultsCount : Int = 0
            // Counts are summed as the loop goes. The first listener still loading ends the whole
            // method, which also skips the showLoading(false) at the bottom.
            for (searchHandler in searchListeners) {
                resultsCount += searchHandler.resultsCount()
                if (searchHandler.isLoading()) {
                    // Can't show search results empty if any search fragment is loading
                    // Show no search results after they are all loaded
                    return
                }
            }
            findViewById<ProgressBar>(R.id.search_progress).visibility = View.GONE
            // Example: term "news" with 0 results shows the message. The same term with 3 results,
            // or an empty or null term, hides it.
            findViewById<TextView>(R.id.no_search_results_found).visibility = if (resultsCount > 0 || searchTerm?.isEmpty() != false) View.GONE else View.VISIBLE

            // Analytics only fires once all search listeners have finished, with the combined
            // count.
            searchTerm?.let { term ->
                AnalyticsManager.trackSearchResults(term, resultsCount, this)
            }
        }

        if (!loading) {
            showLoading(false)
        }
    }

    /**
     * Replaces the content frame without a back-stack entry, so this fragment is the root and
     * getTopFragment cannot see it. Committing with state loss allowed lets this run after state
     * has been saved.
     */
    fun pushInitialFragment(fragment: BaseFragment) {
        showLoading(true)
        val fragmentManager = supportFragmentManager
        var transaction = fragmentManager.beginTransaction()

        // The name is taken from the back-stack count before this commit. With two entries the new
        // fragment is named "fragment_2". It serves as both the fragment tag and, in pushFragment,
        // the back-stack entry name.
        val fragmentName = "fragment_" + fragmentManager.backStackEntryCount.toString()
        // The outgoing title has to be stored before the replace is committed, while the old
        // fragment is still the top entry.
        updateNavTitleForPush(fragment, fragmentName)

        transaction.replace(R.id.content_frame, fragment, fragmentName)
        transaction.commitAllowingStateLoss()
        setBottomMenuVisibility(true)
    }

    /**
     * Same as pushInitialFragment, but it records a back-stack entry so Back returns to the
     * previous fragment and onBackStackChanged fires.
     */
    fun pushFragment(fragment: BaseFragment) {
        showLoading(true)
        val fragmentManager = supportFragmentManager
        var transaction = fragmentManager.beginTransaction()

        val fragmentName = "fragment_" + fragmentManager.backStackEntryCount.toString()
        updateNavTitleForPush(fragment, fragmentName)

        transaction.replace(R.id.content_frame, fragment, fragmentName)
        // The entry name equals the tag. getTopFragment depends on this, because it looks up the
        // fragment by the entry's name.
        transaction.addToBackStack(fragmentName) // Back button adds the transaction to history
        transaction.commit()
        setBottomMenuVisibility(true)
    }

    /**
     * Popping triggers onBackStackChanged, which restores the earlier title and may replay content
     * saved for login.
     */
    fun popFragment() {
        supportFragmentManager.popBackStack()
        setBottomMenuVisibility(true)
    }

    /**
     * When login is required, the tapped target is saved first so it can be replayed later.
     * Display type 3 opens AccountRequiredActivity for a result; any other type pushes an
     * AccountRequiredFragment in this activity.
     */
    fun pushPageWithListItem(activity: Activity, pageId: String?, type: String?, list: List?, listItem: ListItem?) {
        if (PageHelper.loginRequiredForListItemPush(activity, type, list, listItem)) {
            viewingPageId = pageId
            viewingType = type
            viewingList = list
            viewingListItem = listItem
            val accountRequiredType = PageHelper.accountRequiredTypeForList(list)
            if (accountRequiredType == 3) {
                val intent = Intent(activity, AccountRequiredActivity::class.java)
                intent.putExtra("EXTRA_DISPLAY_TYPE", accountRequiredType)
                startActivityForResult(intent, REQUEST_CODE_WATCH_VIDEO)
            } else {
                pushFragment(AccountRequiredFragment.createInstance(accountRequiredType))
            }
        } else if (list?.type == "NowNextLater") {
            PageHelper.pushPageWithListItem(activity, pageId, type, list, listItem)
        } else {
            PageHelper.pushPageWithListItem(activity, pageId, type, list, listItem)
        }
    }

    fun pushPageWithBannerItem(activity: Activity, bannerItem: BannerItem?, list: List? = null) {
        // A banner that points at the page already shown is ignored, unless its content type is
        // Player, Episode or YouTube, which are always pushed.
        if (bannerItem?.contentId != presenter.pageId || bannerItem?.contentType == "Player" || bannerItem?.contentType == "Episode" || bannerItem?.contentType == "YouTube") {
            // Blocked banners are saved in viewingBannerItem and follow the same two paths as list
            // items: type 3 goes to the activity for a result, any other type to the fragment.
            if (PageHelper.loginRequiredForBannerItemPush(activity, bannerItem)) {
                viewingBannerItem = bannerItem
                val type = PageHelper.accountRequiredTypeForBannerItem(bannerItem)
                if (type == 3) {
                    val intent = Intent(activity, AccountRequiredActivity::class.java)
                    intent.putExtra("EXTRA_DISPLAY_TYPE", type)
                    startActivityForResult(intent, REQUEST_CODE_WATCH_VIDEO)
                } else {
                    pushFragment(AccountRequiredFragment.createInstance(type))
                }
            } else {
                // The list passed on is the explicit argument first, then the last selected list,
                // then the presenter's first list.
                PageHelper.pushPageWithBannerItem(activity, bannerItem, list ?: (viewingList ?: (presenter.listAtIndex(0))))
            }
        }
    }

    /**
     * Records the list the user is working in. It is used as the banner fallback list and as part
     * of the content replayed after login.
     */
    fun selectedList(list: List?) {
        viewingList = list
    }

    fun getBottomMenuAlpha(): Float {
        val bottomNav = findViewById<RelativeLayout>(R.id.bottom_nav)
        return bottomNav.alpha
    }

    /**
     * Alpha is animated over 200 ms and visibility only changes in onAnimationEnd. Fading out
     * therefore ends with GONE, and fading in ends with VISIBLE.
     */
    fun setBottomMenuVisibility(visible: Boolean) {
        if (visible) {
            findViewById<RelativeLayout>(R.id.bottom_nav).animate().alpha(1f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RelativeLayout>(R.id.bottom_nav).setVisibility(View.VISIBLE)
                }
            })
        } else {
            findViewById<RelativeLayout>(R.id.bottom_nav).animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RelativeLayout>(R.id.bottom_nav).visibility = View.GONE
                }
            })
        }
    }

    /**
     * Runs after every push and pop. It first deals with login replay, then restores the title
     * saved for the new top fragment.
     */
    override fun onBackStackChanged() {
        val topFragment = getTopFragment()
        val accountRequired = topFragment is AccountRequiredFragment

        handlePreviousContentViewAfterLogin(accountRequired)

        // If no title was stored for the top fragment's tag, the presenter's page title is used
        // only when the back stack is empty. An untitled pushed fragment keeps whatever title is
        // showing.
        val topFragmentTitle = topFragment?.getTag()?.let { navScreenTitles.get(it) }
        if (topFragmentTitle != null) {
            setActionBarCenterTitle(topFragmentTitle)
        }
        else if(topFragment?.getTag() == null && presenter.pageTitle != null) {
            setActionBarCenterTitle(presenter.pageTitle)
        }

        setBottomMenuVisibility(true)
    }

    override fun setPageTitle(title: String) {
        setActionBarCenterTitle(title)
    }
    override fun setActionBarHidden(hidden: Boolean) {
        hideActionBar(hidden)
    }

    override fun setSearchHidden(hidden: Boolean) {
        findViewById<RelativeLayout>(R.id.search_container).visibility = if (hidden) View.GONE else View.VISIBLE

        // Always hide the no search results message
        findViewById<TextView>(R.id.no_search_results_found).visibility = View.GONE
    }

    /**
     * A given listId replaces the presenter's list with a new List built from that id. contentType
     * only replaces the intent value when it is non-null.
     */
    override fun constructPage(pageId: String?, listId: String?, contentType: String?) {
        // Progress will be shown relative to search. For search, loading happens within fragments
        showLoading(!presenter.isSearch)
        presenter.pageId = pageId
        if (listId != null) {
            presenter.list = List(listId)
        }
        if (contentType != null) {
            presenter.contentType = contentType
        }
        // presenter.start(intent) runs last, so it sees the pageId, list and contentType set
        // above.
        presenter.start(intent)
    }

    override fun displayMenuItem(menuItem: MenuItem) {
        var fragment: BaseFragment? = null

        // Only the one target id listed below is handled. Any other menu target reaches the error
        // dialog.
        when(menuItem.targetId) {
            "a7e7fad9-816c-4070-b4d0-76ae06f5d280" -> {
                fragment = AccountRequiredFragment.createInstance(1)
            }
        }

        // If fragment is still null, show error
        if (fragment == null) {
            Dialog.showOk(this, "Couldn't display page, unhandled case: ${menuItem.targetId}")
            return
        }
        pushFragment(fragment)
    }

    override fun displayVerticalListPage(page: Page?, list: List?, searchText: String?) {
        // If the page or the list is null, nothing is pushed and any progress already showing
        // stays up.
        if (page != null && list != null) {
            val fragment = ListFragment.createInstance(page, list, searchText)
            ListFragment.setDisplayDirection(fragment, RecyclerView.VERTICAL)
            pushInitialFragment(fragment)
        }
    }

    override fun displaySpecialPage(specialPageType: Int, page: Page?, list: List?) {
        // Type 1 shows the schedule. Type 2 shows current events only when a list is present. Any
        // other value pushes nothing.
        if (specialPageType == 1) {
            // Schedule
            pushInitialFragment(ScheduleViewFragment.createInstance())
        } else if (specialPageType == 2) {
            // Current event
            if (list != null) {
                pushInitialFragment(CurrentEventsFragment.createInstance(list))
            }
        }
    }

    override fun displayPage(page: Page, listItem: ListItem?, bannerImageUrl: String?) {
        // Progress will be shown relative to search. For search, loading happens within fragments
        showLoading(!presenter.isSearch)

        val fragment: BaseFragment

        // if lists.size == 1
        if (page.lists != null && page.lists.size == 1 && page.lists.get(0).type == "TintUp") {
            // Create a List Fragment
            val fragment = ListFragment.createInstance(page, page.lists.get(0))
            ListFragment.setDisplayDirection(fragment, RecyclerView.VERTICAL)
            pushInitialFragment(fragment)
            return
        }

        // A "Post" content type always opens the posts view for the page id, whatever the page id
        // is.
        if (presenter.contentType == "Post") {
            val postsFragment = PostsFragment.createInstance(page.id)
            pushInitialFragment(postsFragment)
            return
        }

        when (page.id) {
            "a7e7fad9-816c-4070-b4d0-76ae06f5d280" -> {
                // For this page id a logged-out user gets the account-required fragment with type
                // 1. A logged-in user with no network gets a local vertical list built from the
                // "MyDownloads" type instead of the normal page.
                if (AppSettings.isLoggedIn(applicationContext)) {
                    if (Utils.isNetworkConnected(this)) {
                        fragment = PageFragment.createInstance(page, listItem)
                    } else {
                        // Create a List Fragment
                        val list = List(getString(R.string.downloads), "MyDownloads", "Episode")
                        val listFragment = ListFragment.createInstance(page, list)
                        ListFragment.setDisplayDirection(listFragment, RecyclerView.VERTICAL)
                        fragment = listFragment
                    }
                } else {
                    fragment = AccountRequiredFragment.createInstance(1)
                }
            }
            "fb0a03b9-46f4-4f13-94e3-4969a87d4421" -> {
                fragment = SettingsFragment.createInstance(page)
            }
            else -> {
                // Only this default branch passes the banner image URL on to the page fragment.
                fragment = PageFragment.createInstance(page, listItem, bannerImageUrl)
            }
        }
        pushInitialFragment(fragment)
    }

    override fun populateMenuWithItems(menuItems: kotlin.collections.List<MenuItem>) {

        findViewById<RelativeLayout>(R.id.bottom_nav).visibility = View.VISIBLE

        // Old rows are removed first, so repeat calls rebuild the menu rather than adding to it.
        findViewById<FrameLayout>(R.id.menu_items).removeAllViews()

        for (menuItem in menuItems) {
            val menuItemButtonView = layoutInflater.inflate(R.layout.menu_item, findViewById<FrameLayout>(R.id.menu_items), false)
            val menuItemTextView = menuItemButtonView.findViewById<TextView>(R.id.menu_item_button_text)
            val menuItemImageView = menuItemButtonView.findViewById<SimpleDraweeView>(R.id.menu_item_icon)

            menuItemTextView.text = menuItem.name

            // The icon is picked by target id, then by a name containing "social", and otherwise a
            // default icon is used. A logo URL, when present, then overrides it.
            if(menuItem.targetId == PageManager(this).getHomePageId()) {
                menuItemImageView.setActualImageResource(R.drawable.menu_home_inactive)
            }
            else if(menuItem.targetId == "5cf28e76-b417-4c4f-89e5-034a6d6dfbf1") {
                menuItemImageView.setActualImageResource(R.drawable.menu_live_inactive)
            }
            else if(menuItem.targetId == "a7e7fad9-816c-4070-b4d0-76ae06f5d280") {
                menuItemImageView.setActualImageResource(R.drawable.menu_favs_inactive)
            }
            else if(menuItem.targetId == "fb0a03b9-46f4-4f13-94e3-4969a87d4421") {
                menuItemImageView.setActualImageResource(R.drawable.menu_account_inactive)
            }
            else if(menuItem.name.contains("social", ignoreCase = true)) {
                menuItemImageView.setActualImageResource(R.drawable.menu_social_inactive)
            }
            else {
                menuItemImageView.setActualImageResource(R.drawable.menu_shows_inactive)
            }
            menuItem.logo?.let { iconUrl ->
                menuItemImageView.setImageURI(iconUrl)
            }

            // Every row gets the same top margin. Example: 4 items at 100 px each give each row a
            // margin of 500 px, and animateMenuItems then moves the rows apart by translation.
            val relativeButtonTop = (menuItems.size + 1) * menuItemHeight
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, menuItemHeight)
            layoutParams.topMargin = relativeButtonTop
            menuItemButtonView.layoutParams = layoutParams

            findViewById<FrameLayout>(R.id.menu_items).addView(menuItemButtonView)

            // Rows start invisible and only fade in through animateMenuItems when the menu is
            // shown.
            menuItemButtonView.alpha = 0f

            menuItemButtonView.setOnClickListener(this)
            menuItemButtonView.tag = menuItem
        }
    }

    /**
     * Tints rows in place. A row whose MenuItem is invalid is skipped and keeps its previous
     * colors.
     */
    override fun updateMenuItemTints() {
        val children = findViewById<FrameLayout>(R.id.menu_items).childCount
        for (i in 0 until children) {
            val menuItemView = findViewById<FrameLayout>(R.id.menu_items).getChildAt(i)
            val menuItem = menuItemView.tag as? MenuItem
            if (menuItem == null || menuItem.isValid) {
                val menuItemTextView = menuItemView.findViewById<TextView>(R.id.menu_item_button_text)
                val menuItemImageView = menuItemView.findViewById<SimpleDraweeView>(R.id.menu_item_icon)
                // A row counts as selected if its name matches
                // ActivityHelper.selectedMenuItemName, or if it targets the home page while
                // nothing is selected.
                if (menuItem?.name == ActivityHelper.selectedMenuItemName || (menuItem?.targetId == PageManager(this).getHomePageId() && ActivityHelper.selectedMenuItemName == null)) {
                    menuItemImageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent))
                    menuItemTextView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                } else {
                    menuItemImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondaryTextColor))
                    menuItemTextView.setTextColor(ContextCompat.getColor(this, R.color.secondaryTextColor))
                }
            }
        }
    }

    // Show or hide the menu items and menu background.
    override fun showMenu(show : Boolean) {
        if (show) {
            updateMenuItemTints()
            findViewById<RelativeLayout>(R.id.menu_container).visibility = View.VISIBLE
            // Setting the listener to null drops the hide listener, so this fade-in does not end
            // by setting GONE.
            findViewById<RelativeLayout>(R.id.menu_container).animate().alpha(1f).setDuration(200).setListener(null)
            findViewById<ImageButton>(R.id.menu_button).setImageResource(R.drawable.menu_close)
        } else {
            // GONE is set both on end and on cancel, so a hide that is interrupted still takes the
            // container out of layout.
            findViewById<RelativeLayout>(R.id.menu_container).animate().alpha(0f).setDuration(200).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) { }

                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RelativeLayout>(R.id.menu_container).visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    findViewById<RelativeLayout>(R.id.menu_container).visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) { }
            })
            findViewById<ImageButton>(R.id.menu_button).setImageResource(R.drawable.menu)
        }

        // Animate the menu items
        animateMenuItems(show)
    }

    override fun showLoading(loading: Boolean) {
        // The page spinner never shows during a search, because search fragments show their own
        // loading.
        findViewById<ProgressBar>(R.id.page_progress).visibility = if (loading && !presenter.isSearch) View.VISIBLE else View.GONE
    }

    private fun animateMenuItems(show: Boolean) {
        // Example with 4 rows of 100 px: when shown, rows 0 to 3 move by -300, -200, -100 and 0.
        // With the 500 px margin this puts their tops at 200 to 500. When hidden they move by 200,
        // 100, 0 and -100.
        val menuHeight = findViewById<FrameLayout>(R.id.menu_items).childCount * menuItemHeight
        for (i in 0 until findViewById<FrameLayout>(R.id.menu_items).childCount) {
            val menuItem = findViewById<FrameLayout>(R.id.menu_items).getChildAt(i)
            menuItem.animate().alpha(if (show) 1f else 0f).setDuration(200)
            var relativeButtonTop = ((i + 1) * menuItemHeight) - menuHeight
            if (!show) {
                relativeButtonTop = -(relativeButtonTop + menuItemHeight)
            }

            // When the cast mini controller is visible, every target is lifted by its height so
            // the rows clear it.
            val castMiniView = findViewById<View>(R.id.castMiniController)
            if (castMiniView != null && castMiniView.visibility == View.VISIBLE) {
                relativeButtonTop -= castMiniView.height
            }

            // Each row springs to its target rather than following a fixed timeline, so a new call
            // during a spring redirects it from where it is.
            val anim = SpringAnimation(menuItem, DynamicAnimation.TRANSLATION_Y, relativeButtonTop.toFloat())
            anim.spring.stiffness = 950f
            anim.spring.dampingRatio = 0.55f
            anim.start()
        }
    }

    override fun pushPageWithMenuItem(menuItem: MenuItem) {
        PageHelper.pushPageWithMenuItem(this, menuItem)
    }

    override fun pushPage(pageId: String, contentType: String?) {
        PageHelper.pushPageWithId(this, pageId, contentType)
    }

    override fun displayPageError(apiResponse: ApiResponse?) {
        // let runs even when apiResponse is null. A null or empty message shows the generic text.
        apiResponse?.message.let { message ->
            showDialog("ObtaVex", if (message.isNullOrEmpty()) "The app has encountered an unknown problem" else message)
        }
        showLoading(false)
    }

    /**
     * Each edit shows the search spinner and hides the no-results message. listUpdated turns both
     * back once every listener reports its results.
     */
    override fun afterTextChanged(s: Editable?) {
        findViewById<ProgressBar>(R.id.search_progress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.no_search_results_found).visibility = View.GONE
        searchTerm = s.toString()

        for (searcher in searchListeners) {
            searcher.searchUpdated(s.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    /**
     * Only entries added by pushFragment are found, because it uses the same string as back-stack
     * name and fragment tag. With an empty stack this returns null.
     */
    private fun getTopFragment(): Fragment? {
        val fm = supportFragmentManager
        val topIdx = fm.getBackStackEntryCount() - 1
        if (topIdx < 0)
            return null

        val frag = fm.getBackStackEntryAt(topIdx)
        return fm.findFragmentByTag(frag.name)
    }

    /**
     * Saves the title showing now under the outgoing fragment's tag, then sets and records the new
     * fragment's title. actionBarTitle takes priority over actionBarTitleStringRes, and -1 means
     * no string resource.
     */
    private fun updateNavTitleForPush(newFragment: BaseFragment, newFragmentTag : String) {
        //store last fragment name and title
        val lastFrag = getTopFragment()
        val lastFragTitle = actionBarTitle
        if (lastFrag != null && lastFrag.getTag() != null && lastFragTitle != null) {
            lastFrag.getTag()?.let { navScreenTitles.put(it, lastFragTitle) }
        }

        var newFragTitle : String? = null
        if (newFragment.actionBarTitle != null) {
            newFragTitle = newFragment.actionBarTitle
            setActionBarCenterTitle(newFragment.actionBarTitle)
        }
        else if (newFragment.actionBarTitleStringRes != -1) {
            newFragTitle = resources.getString(newFragment.actionBarTitleStringRes)
            setActionBarCenterTitle(newFragTitle)
        }

        // A fragment with neither kind of title gets no map entry, so going back to it leaves the
        // title unchanged.
        newFragTitle?.let { title ->
            navScreenTitles.put(newFragmentTag, title)
        }
    }

    /**
     * Does nothing unless the user is now logged in. A saved list item is replayed ahead of a
     * saved banner, and the page is reloaded first with presenter.loadPage().
     */
    private fun launchAccountRequiredContent() {
        if(AppSettings.isLoggedIn(this)) {
            if(viewingListItem != null) {
                presenter.loadPage()
                pushPageWithListItem(this, viewingPageId, viewingType, viewingList, viewingListItem)
            }
            else if(viewingBannerItem != null) {
                presenter.loadPage()
                pushPageWithBannerItem(this, viewingBannerItem, viewingList)
            }
        }
    }

    /**
     * Compares the new top with the previous one. Leaving an account-required fragment replays the
     * saved content. Any other change with no account fragment involved throws the saved content
     * away.
     */
    private fun handlePreviousContentViewAfterLogin(isLastFragmentAccountRequired : Boolean) {

        if (isLastFragmentAccountRequired == false) {
            // Coming back from an account required fragment
            if (pushedAccountRequired == true) {
                launchAccountRequiredContent();
            }
            else {
                // Clear the content saved for after login
                viewingBannerItem = null
                viewingList = null
                viewingListItem = null
                viewingType = null
                viewingPageId = null
            }
        }

        // Updated only after the check above, since that check needs the state from before this
        // change.
        pushedAccountRequired = isLastFragmentAccountRequired
    }
}
