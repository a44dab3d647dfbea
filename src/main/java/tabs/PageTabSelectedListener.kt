package tabs

import com.google.android.material.tabs.TabLayout
import org.zenvarix.model.ItemContainer

/**
 * The TV page's filter tabs (kind 1): the chosen tab's text is the filter option of the container's
 * filter row, handed to the page (OnTabListener.onFilterOptionSelected).
 */
class PageTabSelectedListener(
    private val kind: Int,
    private val listener: OnTabListener,
    private val container: ItemContainer
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (kind == 1) listener.onFilterOptionSelected(null, tab.text?.toString(), container)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
