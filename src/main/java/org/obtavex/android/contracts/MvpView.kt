/*
 * Base interface that each View in these contracts extends. It provides a Context, three
 * showDialog overloads that differ in title and finishAfter, and Google Cast callbacks for a
 * session starting and device availability changing.
 */
package org.obtavex.android.contracts

import android.content.Context

import com.google.android.gms.cast.framework.Session

interface MvpView {
    val context: Context

    fun showDialog(message: String)
    fun showDialog(title: String?, message: String?)
    fun showDialog(title: String?, message: String?, finishAfter: Boolean)

    fun onCastSessionStarted(castSession: Session)
    fun onCastDevicesAvailableChanged(devicesAvailable: Boolean)
}
