package ui

import androidx.navigation.NavDirections
import app.home.ShowPageAction

/** The TV navigation graph's global actions (ott_navigation): a page by its id. */
class OttNavGraphDirections private constructor() {
    companion object {
        fun actionPage(page: String): NavDirections = ShowPageAction(page, "", false, "", false, false, "", "", "")
    }
}
