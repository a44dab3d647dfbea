/*
 * The view passes credentials to signIn or an email to sendConfirmation and offers
 * confirmation-message, loading and dismiss hooks.
 */
package org.obtavex.android.contracts

interface SignInContract {
    interface Presenter {
        fun start()
        fun signIn(email: String, password: String)
        fun sendConfirmation(email: String)
    }

    interface View: MvpView {
        fun showNeedConfirmation(message: String)
        fun showLoading(loading: Boolean)
        fun dismiss()
    }
}
