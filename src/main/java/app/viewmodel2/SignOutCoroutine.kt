package app.viewmodel2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import org.zenvarix.model.Auth

/**
 * The sign-out launched from the account details form: the stored login is replaced by empty
 * tokens and marked logged out (AppSettings.saveAuth also clears the stored user), then the
 * form is told the user is no longer authenticated.
 */
class SignOutCoroutine(
    private val viewModel: AccountDetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { signOut() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun signOut() {
        viewModel.isProcessing.set(true)
        try {
            viewModel.settings.saveAuth(false, Auth())
            viewModel.authenticated.postValue(false)
        } finally {
            viewModel.isProcessing.set(false)
        }
    }
}
