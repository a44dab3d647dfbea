/*
 * The view exposes setters for email, first name and last name. updateAccount takes the edited
 * values, and both passwords are nullable so a call can carry no password change.
 */
package org.obtavex.android.contracts

interface UpdateAccountContract {
    interface Presenter {
        fun start()
        fun updateAccount(newEmail: String, firstName: String, lastName: String, currentPassword: String?, newPassword: String?)
    }
    interface View: MvpView {
        fun showLoading(loading: Boolean)
        fun setEmail(email: String)
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
    }
}
