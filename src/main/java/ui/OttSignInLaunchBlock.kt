package ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.zenvarix.ott.fragment.OttSignInFragment

/**
 * The block OttSignInFragment launches once its view is started: it binds the sign-in view model to
 * the screen's binding, which then shows the code, the address and its QR code as they come.
 */
class OttSignInLaunchBlock(
    private val fragment: OttSignInFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        fragment.binding?.setViewModel(fragment.getViewModel())
        return Unit
    }
}
