/*
 * A ViewPager that, for an InfinitePagerAdapter, shifts every requested page onto a far offset so
 * paging can run in both directions. It folds the shown index back by realCount.
 */
package org.obtavex.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class InfiniteViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun getOffsetAmount(): Int {
        // With no adapter, zero pages, or an adapter that is not an InfinitePagerAdapter, the
        // offset is 0.
        return if (adapter?.count == 0) {
            0
        } else if (adapter is InfinitePagerAdapter) {
            (adapter as InfinitePagerAdapter).realCount * 100
        } else {
            0
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        setCurrentItem(0)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (adapter == null || adapter?.count == 0) {
            super.setCurrentItem(item, smoothScroll)
            return
        }
        val offsetAmount = getOffsetAmount()
        // With realCount 3 the offset is 300. If the adapter count exceeds 4, item 4 lands at 304,
        // which getCurrentItem reads back as 304 % 3 = 1.
        super.setCurrentItem(offsetAmount + item % (adapter?.count ?: 0), smoothScroll)
    }

    override fun getCurrentItem(): Int {
        return if (adapter?.count == 0) {
            super.getCurrentItem()
        } else {
            var offset: Int = super.getCurrentItem()
            if (adapter is InfinitePagerAdapter) {
                offset %= (adapter as InfinitePagerAdapter).realCount
            }
            offset
        }
    }
}
