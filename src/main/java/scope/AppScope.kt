package scope

import android.content.Context

/**
 * App-wide values the TV activity sets at its start: the application context and whether debug
 * features are on.
 */
object AppScope {
    @JvmStatic
    var context: Context? = null

    @JvmStatic
    var debugEnabled: Boolean = false
}
