/*
 * Supplies shared MvpView behaviour for fragments: the three showDialog overloads funnel into the
 * one taking finishOnAction, the cast callbacks do nothing unless overridden, and getContext
 * returns the host activity. The public _nr_trace field satisfies New Relic's TraceFieldInterface.
 */
package org.obtavex.android.fragments

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.gms.cast.framework.Session
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import org.obtavex.android.contracts.MvpView

open class BaseFragment : Fragment(), MvpView, TraceFieldInterface {
    var actionBarTitle: String? = null
    open var actionBarTitleStringRes: Int = -1

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun showDialog(message: String) {
        showDialog(null, message)
    }

    override fun showDialog(title: String?, message: String) {
        showDialog(title, message, false)
    }

    override fun showDialog(title: String?, message: String, finishOnAction: Boolean) {
        // Nothing is shown when the fragment has no activity; the OK button finishes that activity
        // only when finishOnAction is true, and a null title leaves the dialog untitled.
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                if (finishOnAction)
                    activity?.finish()
            }
            title?.let { t ->
                builder.setTitle(t)
            }
            builder.setMessage(message)
            builder.create().show()
        }
    }

    override fun onCastSessionStarted(session: Session?) {}

    override fun onCastDevicesAvailableChanged(devicesAvailable: Boolean) {}

    /**
     * Returns null whenever the fragment is not attached to an activity.
     */
    override fun getContext(): Context? {
        return activity
    }

    @JvmField
    var _nr_trace: Trace? = null
}
