package org.obtavex.android.activities

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.cast.framework.Session
import org.obtavex.android.R
import org.obtavex.android.contracts.MvpView

/**
 * Base of the obtavex screens that are built. The line's own BaseActivity stays out as a duplicate
 * of the program's activity bases (cast session, download dialogs, lifecycle analytics live in
 * app.cast2.CastActivity and the program's Application); this keeps its screen part: the centred
 * action-bar title and the MvpView dialogs. Cast callbacks are left to the program's bases.
 */
open class MvpActivity : AppCompatActivity(), MvpView {
    override val context: Context
        get() = this

    override fun showDialog(message: String) = showDialog(null, message)

    override fun showDialog(title: String?, message: String?) = showDialog(title, message, false)

    override fun showDialog(title: String?, message: String?, finishAfter: Boolean) {
        if (isFinishing) return
        val dialog = AlertDialog.Builder(this)
        dialog.setPositiveButton(android.R.string.ok) { _, _ -> if (finishAfter) finish() }
        if (title != null) dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.create().show()
    }

    override fun onCastSessionStarted(castSession: Session) {}

    override fun onCastDevicesAvailableChanged(devicesAvailable: Boolean) {}

    protected fun setActionBarCenterTitle(title: String?) {
        findViewById<TextView>(R.id.action_bar_title)?.text = title
    }

    protected fun initActionBarCenterTitle(title: String) {
        val actionBar = supportActionBar ?: return
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar.setCustomView(R.layout.action_bar_center_title)
        setActionBarCenterTitle(title)
    }
}
