package pagestate

import java.io.Serializable

/** What a TV screen saved of itself to restore when its view comes back (the search results: the focused row). */
data class SavedPageState(@JvmField val position: Int?) : Serializable
