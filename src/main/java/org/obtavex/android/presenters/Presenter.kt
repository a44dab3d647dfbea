/*
 * Base class for presenters that hold their view through a weak reference, track Rx subscriptions
 * and turn failures into messages. Subclasses register their requests with addSubscription.
 * detachView clears the attached flag, unsubscribes every registered request and forgets them all.
 */
package org.obtavex.android.presenters

import android.content.Context
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import org.obtavex.android.common.model.ApiResponse
import org.obtavex.android.contracts.MvpView
import org.obtavex.android.extensions.getErrorAsApiResponse
import org.obtavex.android.helpers.DeviceHelper
import retrofit2.HttpException
import rx.Subscription

open class Presenter<T : WeakReference<*>?>(protected val view: T) {

	private val subs: ArrayList<Subscription> = arrayListOf()
	private var attached = false

	fun attachView() {
		this.attached = true
	}

	fun detachView() {
		this.attached = false
		cancelSubscriptions()
	}

	fun addSubscription(s: Subscription) {
		subs.add(s)
	}

	private fun cancelSubscriptions() {
		// Finished subscriptions are skipped, and the list is emptied so that nothing stale is
		// cancelled twice.
		subs.forEach { if (!it.isUnsubscribed) it.unsubscribe() }
		subs.clear()
	}

	fun showApiError(throwable: Throwable?, finishOnAction: Boolean = false) {
		// Only HTTP errors open a dialog, and only when the view implements MvpView. Other
		// throwables are ignored.
		if (throwable is HttpException) {
			val err = throwable.getErrorAsApiResponse()
			if (view?.get() as? MvpView != null)
				(view?.get() as? MvpView)?.showDialog(
						"Failure",
						err.message, finishOnAction)
		}
	}

	protected fun getErrorFromThrowable(context: Context?, throwable: Throwable?) : ApiResponse? =
			if (throwable is HttpException) {
				throwable.getErrorAsApiResponse()
			} else if (throwable is UnknownHostException && !DeviceHelper.hasInternetConnection(context)) {
				ApiResponse(true, "The Internet connection appears to be offline.", null)
			} else {
				ApiResponse(false, null, null)
			}
}
