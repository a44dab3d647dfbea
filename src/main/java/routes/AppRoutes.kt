package routes

import navigation.Destination
import org.obtavex.android.R

/**
 * Destinations the whole TV app opens, whatever tab is shown.
 */
object AppRoutes {
    @JvmStatic
    fun showSignIn() = Destination(R.id.navigation_sign_in)
}
