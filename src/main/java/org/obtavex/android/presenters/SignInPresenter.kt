/*
 * Drives the sign-in screen: signIn posts the credentials to the accounts service, saves the
 * returned Auth, then fetches the user and records its id before dismissing the view, while
 * sendConfirmation asks for a fresh confirmation email. Network calls run on the io scheduler and
 * their callbacks on the Android main thread, so each view update happens on the UI thread. The
 * view is held through a WeakReference and read again at every use, so once it has been collected
 * each view call is skipped instead of failing.
 */
package org.obtavex.android.presenters

import android.util.Log

import java.lang.ref.WeakReference

import org.obtavex.android.R
import org.obtavex.android.app.MarketingCloudManager
import org.obtavex.android.common.analytics.AnalyticsManager
import org.obtavex.android.common.api.AccountsService
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.requests.EmailRequest
import org.obtavex.android.common.api.requests.LoginRequest
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.Auth
import org.obtavex.android.common.model.User
import org.obtavex.android.contracts.SignInContract
import org.obtavex.android.extensions.getErrorAsApiResponse

import retrofit2.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SignInPresenter(view: SignInContract.View):
    Presenter<WeakReference<SignInContract.View>>(WeakReference(view)),
    SignInContract.Presenter {
    override fun start() {
        // Logon tracking needs a Context, so it is skipped when the view is gone or has no
        // context.
        view?.get()?.context?.let { AnalyticsManager.trackLogon(it) }
    }

    override fun signIn(email: String?, password: String?) {
        view?.get()?.showLoading(true)
        val subscription =
            ByuApi.getAccountsInstance().create(AccountsService::class.java)
                .login(LoginRequest(email, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ auth: Auth ->
                    //Succeeded login, need to get user object and proceed to app.
                    AppSettings.saveAuth(auth, view?.get()?.context)
                    // The spinner is not hidden here; it stays on until getUser finishes, so login
                    // and user fetch show as one loading step.
                    getUser()
                }){ e: Throwable ->
                    Log.e("SignInPresenter", e.toString())
                    view?.get()?.showLoading(false)
                    if (e is HttpException) {
                        // We had non-2XX http error
                        val errorAsApiResponse = e.getErrorAsApiResponse()
                        val code = e.response()?.code()
                        // Only a 403 goes to showNeedConfirmation; any other status, such as 401
                        // or 500, shows the Login Failed dialog, both with the message parsed from
                        // the error body, and errors that are not HttpException are only logged.
                        if (code != null && code == 403) {
                            view?.get()?.showNeedConfirmation(errorAsApiResponse.message)
                        } else {
                            view?.get()?.showDialog("Login Failed", errorAsApiResponse.message)
                        }
                    }
                }
        addSubscription(subscription)
    }

    override fun sendConfirmation(email: String?) {
        view?.get()?.showLoading(true)
        val subscription =
            ByuApi.getAccountsInstance().create(AccountsService::class.java)
                .sendConfirmationCode(EmailRequest(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s: String? ->
                    view?.get()?.showLoading(false)
                    // Both strings are read from resources through the view's context, so with no
                    // context each argument is null.
                    view?.get()?.showDialog(view?.get()?.context?.resources?.getString(R.string.confirmation_sent),
                        view?.get()?.context?.resources?.getString(R.string.check_email_confirm_link))
                }, { e ->
                    Log.e("SignInPresenter", e.toString())
                    view?.get()?.showLoading(false)
                    when (e) {
                        is HttpException -> {
                            // We had non-2XX http error
                            val errorAsApiResponse = e.getErrorAsApiResponse()
                            view?.get()?.showDialog("Request Failed", errorAsApiResponse.message)
                        }
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Second half of sign-in: success stores the user id, hands the user to MarketingCloudManager
     * and only then dismisses the view, while failure rolls back the saved login.
     */
    private fun getUser() {
        val accountsService = ByuApi.getAccountsInstance().create(
            AccountsService::class.java
        )
        accountsService.user
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user: User ->
                val id = user.getId()
                AppSettings.saveUserId(id, view?.get()?.context)
                MarketingCloudManager.setUser(user)
                view?.get()?.context?.let { AnalyticsManager.trackLogonSuccess(it) }
                view?.get()?.showLoading(false)
                view?.get()?.dismiss()
            }) { e: Throwable ->
                AppSettings.clearAuth(view?.get()?.context)
                MarketingCloudManager.setPushEnabled(false)
                view?.get()?.showLoading(false)
                when (e) {
                    is HttpException -> {
                        // We had non-2XX http error
                        val errorAsApiResponse = e.getErrorAsApiResponse()
                        view?.get()?.showDialog("Failure", errorAsApiResponse.message)
                    }
                }
            }
    }
}
