/*
 * Sends a password reset request for an email to the accounts API off the main thread and reports
 * the outcome on the main thread. Loading is shown before the call and hidden on either outcome.
 * Success shows a confirmation dialog.
 */
package org.obtavex.android.presenters

import android.util.Log

import java.lang.ref.WeakReference

import org.obtavex.android.common.api.AccountsService
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.requests.EmailRequest
import org.obtavex.android.contracts.ForgotPasswordContract
import org.obtavex.android.extensions.getErrorAsApiResponse

import retrofit2.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ForgotPasswordPresenter(view: ForgotPasswordContract.View) : Presenter<WeakReference<ForgotPasswordContract.View>>(
		WeakReference(view)), ForgotPasswordContract.Presenter {

	override fun resetPassword(email: String?) {
		view?.get()?.showLoading(true)
		val subscription = ByuApi.getAccountsInstance().create(AccountsService::class.java)
				.requestPasswordReset(EmailRequest(email))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					view?.get()?.showLoading(false)
					view?.get()?.showSuccessDialog()
				}, {
					view?.get()?.showLoading(false)
					// Only an HttpException carries a server message to show in a dialog. Any
					// other error ends with just the log line.
					if (it is HttpException) {
						val responseBody = it.getErrorAsApiResponse()
						view?.get()?.showDialog("Failure", responseBody.message)
					}

					Log.e("ForgotPasswordPresenter", "$it")
				})

		addSubscription(subscription)
	}
}
