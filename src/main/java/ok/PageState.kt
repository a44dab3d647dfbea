package ok

import pagestate.SavedPageState
import selection.SelectPosition
import java.io.Serializable

/**
 * What the TV app keeps of a page while it is away (PageStateViewModel, by page id): the focused
 * position, the chosen tab and filter option, and what the screen saved of itself.
 */
data class PageState(
    @JvmField val contentId: String,
    @JvmField var selectPosition: SelectPosition?,
    @JvmField var selectTab: String?,
    @JvmField var selectOption: String?,
    @JvmField var savedState: SavedPageState?
) : Serializable
