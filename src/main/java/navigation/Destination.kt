package navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * A place the TV app navigates to: the graph's action or destination id and its arguments.
 */
data class Destination(override val actionId: Int, override val arguments: Bundle = Bundle()) : NavDirections
