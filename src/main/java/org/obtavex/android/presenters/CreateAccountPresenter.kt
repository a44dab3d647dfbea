/*
 * Validates the sign-up form, then creates the user through the accounts API on an IO thread and
 * delivers the result on the main thread. The checks run in order and stop at the first failure,
 * each showing its own dialog. On success the view receives the created user. On error, authError
 * ends loading, clears stored auth and turns push off.
 */
package org.obtavex.android.presenters

import android.util.Log

import java.lang.ref.WeakReference

import org.obtavex.android.app.MarketingCloudManager
import org.obtavex.android.common.api.AccountsService
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.requests.UserCreateRequest
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.contracts.CreateAccountContract
import org.obtavex.android.extensions.getErrorAsApiResponse

import retrofit2.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CreateAccountPresenter(view: CreateAccountContract.View) : Presenter<WeakReference<CreateAccountContract.View>>(
		WeakReference(view)), CreateAccountContract.Presenter {
	override fun createAccount(email: String?, password: String?, passwordConfirm: String?,
							   firstName: String?, lastName: String?, wantsPromos: Boolean, agreesToTerms: Boolean) {
		// A null field passes this check; only an empty string triggers the dialog.
		if (email?.isEmpty() ?: false || password?.isEmpty() ?: false ||
				firstName?.isEmpty() ?: false || lastName?.isEmpty() ?: false) {
			view?.get()?.showDialog("Please fill out all fields.")
			return
		}

		// A null password counts as length 0. For example, four characters are rejected and five
		// pass.
		if ((password?.length ?: 0) < 5) {
			view?.get()?.showDialog("A five character password is required")
			return
		}

		if (password != passwordConfirm) {
			view?.get()?.showDialog("Password and Confirm Password do not match")
			return
		}

		if (!agreesToTerms) {
			view?.get()?.showDialog("Please accept the terms and certify you are at least 13 years old")
			return
		}

		view?.get()?.showLoading(true)
		val subscription = ByuApi.getAccountsInstance().create(AccountsService::class.java)
				.createUser(UserCreateRequest(firstName, lastName, email, password, wantsPromos, agreesToTerms))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					view?.get()?.showUser(it)
				}, {
					authError(it)
				})

		addSubscription(subscription)
	}

	private fun authError(t: Throwable) {
		view?.get()?.showLoading(false)
		// Stored auth is cleared and push disabled on every failure, not only HTTP ones. Only an
		// HttpException shows the server's message.
		AppSettings.clearAuth(view?.get()?.context)
		MarketingCloudManager.setPushEnabled(false)
		if (t is HttpException) {
			val responseBody = t.getErrorAsApiResponse()
			view?.get()?.showDialog("Create Account Failed", responseBody.message)
		}

		Log.e("CreateAccountPresenter", "$t")
	}
}
