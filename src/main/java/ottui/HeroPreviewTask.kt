@file:JvmName("HeroPreviewTasks")

package ottui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.zenvarix.ott.fragment.OttPageFragment

/** How long the focus rests on a hero card before its preview starts. */
const val HERO_PREVIEW_DELAY_MS = 1500L

/**
 * The TV page's hero preview (launched on Dispatchers.IO, cancelled when the focus moves on): after
 * the focus has rested on the hero card, the hero view starts its preview (state 0) on the main thread.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun HeroPreviewTask(fragment: OttPageFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    delay(HERO_PREVIEW_DELAY_MS)
    withContext(Dispatchers.Main) {
        fragment.binding?.heroView?.setPreviewState(0)
    }
}
