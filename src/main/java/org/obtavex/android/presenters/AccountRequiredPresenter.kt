/*
 * Holds an AccountRequiredContract view through a WeakReference, and start does nothing, so the
 * presenter fetches and stores no data.
 */
package org.obtavex.android.presenters

import java.lang.ref.WeakReference

import org.obtavex.android.contracts.AccountRequiredContract

class AccountRequiredPresenter(view: AccountRequiredContract.View) : Presenter<WeakReference<AccountRequiredContract.View>>(
		WeakReference(view)), AccountRequiredContract.Presenter {

	override fun start() {

	}
}
