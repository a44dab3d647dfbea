package org.zenvarix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.home.BaseItemFragment
import app.viewmodel2.LoginViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.zenvarix.R
import org.zenvarix.model.DeviceAuth
import org.zenvarix.model.DeviceRegistration
import java.util.concurrent.TimeUnit

/**
 * Sign in with a code (R.id.loginRequestCodeFragment, opened by SignInFragment's code button): the
 * screen asks the accounts server for a code for this device (DeviceRegistration), shows it, and asks
 * for its state every retryInterval seconds during retryDuration seconds. When a signed-in device has
 * confirmed the code, the state carries the tokens (DeviceAuth): they are stored as a sign-in, which
 * closes the screen. An expired code or a failed request shows its message and a button for a new code.
 */
class LoginRequestCodeFragment : BaseItemFragment() {

    private val disposables = CompositeDisposable()
    private lateinit var codeText: TextView
    private lateinit var statusText: TextView
    private lateinit var refreshButton: Button

    override fun isPaused(): Boolean = true

    override fun showBackButton(): Boolean = true

    private val repository get() = ViewModelProvider(this)[LoginViewModel::class.java].accountRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login_request_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeText = view.findViewById<TextView>(R.id.code_text)!!
        statusText = view.findViewById<TextView>(R.id.code_status)!!
        refreshButton = view.findViewById<Button>(R.id.code_refresh)!!
        refreshButton.setOnClickListener { requestCode() }
        requestCode()
    }

    private fun requestCode() {
        disposables.clear()
        codeText.text = ""
        refreshButton.visibility = View.GONE
        statusText.setText(R.string.login_code_waiting)
        disposables.add((repository.requestLoginCode() as Observable<DeviceRegistration>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showCode(it) }, { fail(it) }))
    }

    private fun showCode(registration: DeviceRegistration) {
        codeText.text = registration.code
        val interval = (registration.retryInterval ?: 5).coerceAtLeast(1).toLong()
        val tries = ((registration.retryDuration ?: 300) / interval).coerceAtLeast(1)
        disposables.add(Observable.interval(interval, TimeUnit.SECONDS).take(tries)
            .concatMap { repository.loginCodeStatus(registration.id) as Observable<DeviceAuth> }
            .filter { it.tokens != null }
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ signIn(it, registration) }, { fail(it) }, { expire() }))
    }

    private fun signIn(auth: DeviceAuth, registration: DeviceRegistration) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The accounts server now knows this device by the registration's id (a sign-out deletes it there).
            settings.saveDeviceRegistrationId(registration.id)
            // As after an e-mail sign-in, MainActivity sees the sign-in and leaves the sign-in screens for the page
            // that asked for it (LogonSuccessCoroutine).
            settings.saveAuth(true, auth.tokens!!)
        }
    }

    private fun expire() {
        statusText.setText(R.string.login_code_expired)
        refreshButton.visibility = View.VISIBLE
    }

    private fun fail(error: Throwable) {
        statusText.text = error.message ?: getString(R.string.login_code_expired)
        refreshButton.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
