/*
 * Pairs a presenter that only starts with a view adding nothing to MvpView.
 */
package org.obtavex.android.contracts

interface AccountRequiredContract {
    interface Presenter {
        fun start()
    }
    interface View: MvpView {

    }
}
