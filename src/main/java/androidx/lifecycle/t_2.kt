package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The block of LifecycleCoroutineScope.launchWhenStarted as the shrinker named it in the TV code's
 * build (map B): it runs the given block while the scope's lifecycle is at least started.
 */
@Suppress("DEPRECATION", "ClassName")
class t_2(
    private val scope: LifecycleCoroutineScope,
    private val block: (CoroutineScope, Continuation<Unit>) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        scope.launchWhenStarted {
            suspendCoroutineUninterceptedOrReturn<Unit> { completion -> block(this, completion) }
        }
        return Unit
    }
}
