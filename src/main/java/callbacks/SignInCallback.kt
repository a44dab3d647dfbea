package callbacks

import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch
import org.zenvarix.model.DeviceAuth
import org.zenvarix.model.DeviceRegistration
import org.zenvarix.ott.viewmodel.OttSignInViewModel
import java.util.concurrent.TimeUnit

/**
 * The handlers of OttSignInViewModel's createDevice stream (a merged lambda class: 0 takes the
 * stream's error, 1 each result). A result is the device's code registration (or the failure of
 * asking for one): its code and the address where a signed-in user enters it are shown, and the
 * code's state is asked every retryInterval seconds for retryDuration seconds. Once a signed-in
 * user has activated it, the state carries the tokens: they are stored as a sign-in and signedIn
 * becomes true.
 */
class SignInCallback(private val viewModel: OttSignInViewModel, private val id: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when {
            id == 0 -> fail(value as Throwable)
            value is DeviceRegistration -> show(value)
            value is Throwable -> fail(value)
        }
    }

    private fun fail(error: Throwable) {
        AppLogger.getInstance().log("OttSignInViewModel: " + error)
        viewModel.errorMessage.value = error.message ?: error.toString()
    }

    private fun show(registration: DeviceRegistration) {
        viewModel.errorMessage.value = null
        viewModel.deviceCode.value = registration.code
        viewModel.activationUrl.value = "https://" + viewModel.settings.ssoAccountsBaseUrl + "/activate"
        viewModel.activeSubscription?.dispose()
        val interval = (registration.retryInterval ?: 5).coerceAtLeast(1).toLong()
        val tries = ((registration.retryDuration ?: 300) / interval).coerceAtLeast(1)
        @Suppress("UNCHECKED_CAST")
        viewModel.activeSubscription = Observable.interval(interval, TimeUnit.SECONDS).take(tries)
            .concatMap { viewModel.accountRepository.loginCodeStatus(registration.id) as Observable<DeviceAuth> }
            .filter { it.tokens != null }
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ signIn(it, registration) }, { fail(it) }, { viewModel.deviceCode.value = null })
    }

    private fun signIn(auth: DeviceAuth, registration: DeviceRegistration) {
        viewModel.viewModelScope.launch {
            // The accounts server now knows this device by the registration's id (a sign-out deletes it there).
            viewModel.settings.saveDeviceRegistrationId(registration.id)
            viewModel.settings.saveAuth(true, auth.tokens!!)
            viewModel.signedIn.value = true
        }
    }
}
