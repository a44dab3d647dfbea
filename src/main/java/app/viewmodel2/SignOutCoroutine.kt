package app.viewmodel2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.di.AppComponent
import app.playback.UserManager
import app.playback.UserTaskSwitch
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.zenvarix.ZenvaRixApp
import org.zenvarix.model.Auth

/**
 * The sign-out launched from the account details form: the device is deleted at the accounts server,
 * then the stored login is replaced by empty tokens and marked logged out (AppSettings.saveAuth also clears the stored user), then the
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
            // While still signed in: the device registered by a code sign-in is deleted at the accounts
            // server (UserManager's device task, UserTaskSwitch 1; no request without a registration id).
            val userManager = ((viewModel.settings.application as ZenvaRixApp).generatedComponent() as AppComponent).userManagerProvider.get() as UserManager
            withContext(Dispatchers.IO) { (UserTaskSwitch(userManager, 1).nextStream() as Observable<*>).blockingFirst() }
            viewModel.settings.saveDeviceRegistrationId(null)
            viewModel.settings.saveAuth(false, Auth())
            viewModel.authenticated.postValue(false)
        } finally {
            viewModel.isProcessing.set(false)
        }
    }
}
