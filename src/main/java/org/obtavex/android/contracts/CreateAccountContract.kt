/*
 * The view passes every sign-up field to createAccount, including both password entries and the
 * two consent flags. The view offers showLoading and showUser.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.User

interface CreateAccountContract {
    interface Presenter {
        fun createAccount(username: String, password: String, passwordConfirm: String,
                firstName: String, lastName: String, wantsPromotionalEmails: Boolean,
                agreeToTerms: Boolean)
    }
    interface View: MvpView {
        fun showUser(user: User)
        fun showLoading(loading: Boolean)
    }
}
