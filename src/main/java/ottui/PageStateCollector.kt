@file:JvmName("PageStateCollectors")

package ottui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import org.zenvarix.ott.fragment.OttPageFragment

/**
 * The TV page's sign-in watch (launched in the view's scope): when the user signs in or out, an
 * account page shows the sign-in card, any other page its content again (the first value is the one
 * the page started with, which onResume handled).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PageStateCollector(fragment: OttPageFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    fragment.settings.isLoggedInFlow.distinctUntilChanged().drop(1).collect {
        if (fragment.isAccountPage()) fragment.showSignInRequired() else fragment.showAccountOrContent(true)
    }
}
