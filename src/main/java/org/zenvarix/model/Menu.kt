/*
 * A menu entry with a label, an icon name and a Target, where getIconRes turns the icon name into
 * a drawable.
 */
package org.zenvarix.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import org.zenvarix.R

@Keep
data class Menu(val label: String?, val icon: String?, val target: Target?) {
    @DrawableRes
    fun getIconRes(): Int {
        return when (icon) {
            "home-circle", "home" -> R.drawable.vector_home
            "squares", "view-grid" -> R.drawable.vector_squares
            "star" -> R.drawable.vector_star
            "compass" -> R.drawable.vector_compass
            "calendar" -> R.drawable.vector_calendar
            "person-circle" -> R.drawable.vector_person_circle
            else -> R.drawable.vector_menu
        }
    }
}
