/*
 * Shows one post of a linked series in a ViewPager, with blank placeholder pages on either side
 * standing for the next and previous posts. The page id comes from the fragment arguments and is
 * handed to the presenter, which is then started. The presenter reports back through
 * setupWithDocument, showLoading and displayShare. Swiping onto a placeholder or tapping the
 * previous or next button asks the presenter to load that neighbour by id and updates the host's
 * title. Each loaded document resizes the pager and recentres it on the current post.
 */
package org.obtavex.android.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import kotlinx.android.synthetic.main.fragment_posts.*

import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.common.model.Document
import org.obtavex.android.contracts.PostsContract
import org.obtavex.android.presenters.PostsPresenter

class PostsFragment : BaseFragment(), PostsContract.View, View.OnClickListener, ViewPager.OnPageChangeListener {

    companion object {

        const val EXTRA_PAGE_ID = "EXTRA_PAGE_ID"

        // Factory method that makes sure the page id argument is always provided
        fun createInstance(pageId: String): PostsFragment {
            return PostsFragment().also {
                it.arguments = Bundle().apply { putString(EXTRA_PAGE_ID, pageId) }
            }
        }
    }

    /**
     * The presenter is given this fragment as its view, so its callbacks land in the overrides
     * below.
     */
    private val presenter = PostsPresenter(this)
    private var document: Document? = null
    private var embeds: HashMap<String, String>? = null
    private var adapter: ViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_posts, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must run before initUi, because initUi ends with presenter.start(), which needs the
        // id.
        presenter.pageId = arguments?.getString(EXTRA_PAGE_ID)
        initUi()
    }

    private fun initUi() {
        // childFragmentManager is used because the pager's pages are nested inside this fragment.
        adapter = ViewPagerAdapter(childFragmentManager)
        view_pager.adapter = adapter
        view_pager.addOnPageChangeListener(this@PostsFragment)
        button_previous.setOnClickListener(this@PostsFragment)
        button_next.setOnClickListener(this@PostsFragment)
        presenter.start()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_share, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_item_share -> {
            presenter.shareClicked()
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }

    fun updatePageTitle(title: String) {
        // The property is copied to a local so the smart cast to PageContainerActivity holds.
        // Under any other host the title is silently not set.
        val activity = activity
        if (activity is PageContainerActivity) {
            activity.pageTitle = title
        }
    }

    override fun setupWithDocument(document: Document, embeds: HashMap<String, String>?) {
        this.document = document
        this.embeds = embeds
        // Update the view pager with the new data; the current post sits after the next post page
        var pageCount = 1
        // Layout is next placeholder, then current post, then previous placeholder. With both
        // neighbours that gives 3 pages at position 1. With only a previous post it gives 2 pages
        // at position 0. With only a next post it gives 2 pages at position 1.
        var position = 0
        if (document.prevPost != null) {
            pageCount++
        }
        if (document.nextPost != null) {
            pageCount++
            position++
        }
        adapter?.pageCount = pageCount
        // Because getItemPosition returns POSITION_NONE, this recreates every page from the new
        // document.
        adapter?.notifyDataSetChanged()
        // The target is always the current-post index, so any onPageSelected this triggers matches
        // none of its loading branches and cannot start another load.
        view_pager?.setCurrentItem(position, false)
        // Keep the title synced up
        actionBarTitle = document.title
        updateControlButtonVisibility()
    }

    override fun showLoading(loading: Boolean) {
        // The safe call covers callbacks arriving after the view is gone.
        view_loading?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun displayShare(body: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, body)
        }
        startActivity(sendIntent)
    }

    /**
     * The buttons do the same as swiping onto a placeholder page, but they leave the pager where
     * it is until the next document resets it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_next -> {
                document?.also {
                    if (it.nextPost != null) {
                        presenter.updateToPageWithId(it.nextPost!!.value)
                        updatePageTitle(it.nextPostTitle)
                    }
                }
            }
            R.id.button_previous -> {
                document?.also {
                    if (it.prevPost != null) {
                        presenter.updateToPageWithId(it.prevPost!!.value)
                        updatePageTitle(it.prevPostTitle)
                    }
                }
            }
        }
    }

    private fun updateControlButtonVisibility() {
        val doc = document
        if (doc != null) {
            button_previous?.visibility = if (doc.prevPost != null) View.VISIBLE else View.GONE
            button_next?.visibility = if (doc.nextPost != null) View.VISIBLE else View.GONE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * With both neighbours, index 0 loads the next post and index 2 loads the previous one. With
     * only a previous post, index 1 loads it. Any other selection is the current post, which only
     * refreshes the buttons.
     */
    override fun onPageSelected(position: Int) {
        document?.also {
            if (it.nextPost != null && position == 0) {
                presenter.updateToPageWithId(it.nextPost!!.value)
                updatePageTitle(it.nextPostTitle)
            } else if (it.prevPost != null && it.nextPost == null && position == 1) {
                presenter.updateToPageWithId(it.prevPost!!.value)
                updatePageTitle(it.prevPostTitle)
            } else if (it.prevPost != null && it.nextPost != null && position == 2) {
                presenter.updateToPageWithId(it.prevPost!!.value)
                updatePageTitle(it.prevPostTitle)
            }
        }
        // The buttons reflect the document held so far, which is still the old one while a load is
        // running.
        updateControlButtonVisibility()
    }

    /**
     * The adapter is inner so it can read the fragment's current document and embeds when building
     * pages.
     */
    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * This is set by setupWithDocument. It stays 0 until the first document arrives, so the
         * pager starts empty.
         */
        var pageCount = 0

        override fun getItem(position: Int): Fragment {
            return document?.run {
                // The current post sits at index 0 when there is no next post, and at index 1
                // otherwise. Every other index gets a blank placeholder.
                if (nextPost == null && position == 0 || nextPost != null && position == 1) {
                    PostViewFragment.createInstance(this, embeds)
                } else {
                    BlankFragment.createInstance()
                }
            } ?: BlankFragment.createInstance()
        }

        override fun getCount(): Int {
            return pageCount
        }

        /**
         * Reporting every page as gone forces notifyDataSetChanged to drop cached
         * PostViewFragments, instead of keeping them showing the previous document.
         */
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
