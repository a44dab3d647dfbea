/*
 * The view passes an email to resetPassword and offers loading and success-dialog hooks.
 */
package org.obtavex.android.contracts

interface ForgotPasswordContract {
    interface Presenter {
        fun resetPassword(email: String)
    }
    interface View: MvpView {
        fun showSuccessDialog()
        fun showLoading(loading: Boolean)
    }
}
