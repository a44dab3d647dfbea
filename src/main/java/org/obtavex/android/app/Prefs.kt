package org.obtavex.android.app

import android.content.Context
import org.zenvarix.ZenvaRixApp

/**
 * The obtavex line's settings (`prefs`), missing from the first commit: kept in the line's
 * SharedPreferences "obtavex-global" of the program's Application. The display kind is read from
 * the screen (tablet from 600dp, large tablet from 720dp, smallest width).
 */
class Prefs(private val context: Context) {
    private val shared = context.getSharedPreferences("obtavex-global", Context.MODE_PRIVATE)

    var viewedTutorial: Boolean
        get() = shared.getBoolean("VIEWED_TUTORIAL", false)
        set(value) = shared.edit().putBoolean("VIEWED_TUTORIAL", value).apply()

    val tabletDisplay: Boolean
        get() = context.resources.configuration.smallestScreenWidthDp >= 600

    val largeTabletDisplay: Boolean
        get() = context.resources.configuration.smallestScreenWidthDp >= 720
}

val prefs: Prefs
    get() = Prefs(ZenvaRixApp.instance)
