/*
 * Takes an email address and passes it to ForgotPasswordPresenter.resetPassword, which reports
 * back through the ForgotPasswordContract.View callbacks showLoading and showSuccessDialog.
 * Tapping the email label focuses the input, and the OK button of the success dialog closes the
 * activity.
 */
package org.obtavex.android.activities

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.obtavex.android.R
import org.obtavex.android.contracts.ForgotPasswordContract
import org.obtavex.android.presenters.ForgotPasswordPresenter

class ForgotPasswordActivity() : BaseActivity(), ForgotPasswordContract.View, View.OnClickListener {
    /**
     * Built with the activity as its view when the activity is constructed; its callbacks need the
     * layout that onCreate sets.
     */
    val presenter = ForgotPasswordPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = resources.getString(R.string.forgot_password)
        initActionBarCenterTitle(title)

        setContentView(R.layout.activity_forgot_password)

        initUi()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    private fun initUi() {
        findViewById<TextView>(R.id.label_email).setOnClickListener(this)
        findViewById<Button>(R.id.button_submit).setOnClickListener(this)
    }

    override fun showLoading(loading: Boolean) {
        val progressLoading = findViewById<ProgressBar>(R.id.progress_loading)
        progressLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showSuccessDialog() {
        // A callback can arrive after the activity has started finishing, and showing a dialog on
        // a finishing window can fail, so nothing is shown then.
        if (isFinishing) return

        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            finish()
        }
        builder.setTitle(this.getString(R.string.success))
        builder.setMessage(this.getString(R.string.forgot_password_success))
        builder.create().show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.label_email ->
                {
                    findViewById<EditText>(R.id.edit_email).requestFocus()
                }
            R.id.button_submit ->
                {
                    // The email is sent exactly as typed, and unlike account creation the keyboard
                    // is not hidden first.
                    presenter.resetPassword(findViewById<EditText>(R.id.edit_email).text.toString())
                }
        }
    }
}
