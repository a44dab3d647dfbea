/*
 * Loads the signed-in user into the account form on start and sends edits back to the accounts
 * service. updateAccount validates the fields first, then picks updateUserWithPassword when either
 * password field has text and updateUser otherwise. Calls run on the io scheduler, results arrive
 * on the main thread, and each subscription is handed to addSubscription. Only HttpException
 * failures produce a dialog, using the message parsed from the error body.
 */
package org.obtavex.android.presenters

import java.lang.ref.WeakReference

import org.obtavex.android.common.api.AccountsService
import org.obtavex.android.common.api.ByuApi
import org.obtavex.android.common.api.requests.PasswordUserUpdateRequest
import org.obtavex.android.common.api.requests.UserUpdateRequest
import org.obtavex.android.common.model.User
import org.obtavex.android.contracts.UpdateAccountContract
import org.obtavex.android.extensions.getErrorAsApiResponse

import retrofit2.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UpdateAccountPresenter(view: UpdateAccountContract.View) :
    Presenter<WeakReference<UpdateAccountContract.View>>(WeakReference(view)),
    UpdateAccountContract.Presenter {
    override fun start() {
        getUser()
    }

    override fun updateAccount(
        email: String?,
        firstName: String?,
        lastName: String?,
        currentPassword: String?,
        newPassword: String?
    ) {
        // Only empty strings fail this check: for a null field isEmpty() yields null, which is not
        // true, so null passes, and a value made only of spaces passes too.
        if (firstName?.isEmpty() == true || lastName?.isEmpty() == true || email?.isEmpty() == true) {
            view?.get()?.showDialog("Please fill out Email, First Name, and Last Name fields.")
            return
        }
        // Text in either password field switches to the password request, so a current password
        // with an empty new one still reaches the length check below.
        if (!currentPassword.isNullOrEmpty() || !newPassword.isNullOrEmpty()) {
            // Elvis binds tighter than <, so this reads (length ?: 0) < 5: a null new password
            // counts as 0 and is rejected, "abcd" (4) is rejected and "abcde" (5) passes.
            if ((newPassword?.length ?: 0 < 5)) {
                view?.get()?.showDialog("A five character password is required.")
                return
            }
            view?.get()?.showLoading(true)
            val subscription =
                ByuApi.getAccountsInstance().create(AccountsService::class.java)
                    .updateUserWithPassword(
                        PasswordUserUpdateRequest(
                            email,
                            firstName,
                            lastName,
                            currentPassword,
                            newPassword
                        )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The response value is ignored; success is signaled only by the dialog.
                        view?.get()?.showLoading(false)
                        view?.get()?.showDialog("Account Updated!")
                    }, {
                            e: Throwable ->
                        view?.get()?.showLoading(false)
                        when (e) {
                            is HttpException -> {
                                // We had non-2XX http error
                                val errorAsApiResponse = e.getErrorAsApiResponse()
                                view?.get()?.showDialog("Account Update Failed", errorAsApiResponse.message)
                            }
                        }
                    })
            addSubscription(subscription)
        } else {
            // Without password text only the email and names are sent, in a UserUpdateRequest.
            val subscription =
                ByuApi.getAccountsInstance().create(AccountsService::class.java)
                    .updateUser(
                        UserUpdateRequest(
                            email,
                            firstName,
                            lastName
                        )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.get()?.showLoading(false)
                        view?.get()?.showDialog("Account Updated!")
                    }, {
                            e: Throwable ->
                        view?.get()?.showLoading(false)
                        when (e) {
                            is HttpException -> {
                                // We had non-2XX http error
                                val errorAsApiResponse = e.getErrorAsApiResponse()
                                view?.get()?.showDialog("Account Update Failed", errorAsApiResponse.message)
                            }
                        }
                    })
            addSubscription(subscription)
        }
    }

    /**
     * Prefills the form: the three setters run only on success, so after a failure the fields keep
     * whatever they already held.
     */
    private fun getUser() {
        view?.get()?.showLoading(true)
        val accountsService = ByuApi.getAccountsInstance().create(
            AccountsService::class.java
        )
        val subscription =
            accountsService.user
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user: User ->
                    view?.get()?.showLoading(false)
                    view?.get()?.setEmail(user.getEmail())
                    view?.get()?.setFirstName(user.getFirstName())
                    view?.get()?.setLastName(user.getLastName())
                }) { e: Throwable ->
                    view?.get()?.showLoading(false)
                    // Errors other than HttpException, such as a dropped connection, only hide the
                    // spinner and leave no message.
                    when (e) {
                        is HttpException -> {
                            // We had non-2XX http error
                            val errorAsApiResponse = e.getErrorAsApiResponse()
                            view?.get()?.showDialog("Account Fetch Failed", errorAsApiResponse.message)
                        }
                    }
                }
        addSubscription(subscription)
    }
}
