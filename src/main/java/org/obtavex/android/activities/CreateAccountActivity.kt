/*
 * Collects sign-up details and hands them, with no checks here, to CreateAccountPresenter, which
 * answers through the CreateAccountContract.View callbacks showLoading and showUser. Tapping a
 * field label moves focus to its input, and the two legal buttons open web pages through
 * ACTION_VIEW. The create button reads every text field and both switches at that moment. On
 * success a dialog says whether the user must confirm by email first, and its OK button ends the
 * activity with RESULT_OK for the caller.
 */
package org.obtavex.android.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.obtavex.android.R
import org.obtavex.android.common.model.User
import org.obtavex.android.contracts.CreateAccountContract
import org.obtavex.android.helpers.DeviceHelper
import org.obtavex.android.presenters.CreateAccountPresenter

class CreateAccountActivity() : BaseActivity(), CreateAccountContract.View, View.OnClickListener {
    /**
     * The presenter is built when the activity is constructed, with the activity as its view. The
     * view callbacks look widgets up with findViewById, so they only work after setContentView has
     * run in onCreate.
     */
    val presenter = CreateAccountPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = resources.getString(R.string.create_account)
        initActionBarCenterTitle(title)

        setContentView(R.layout.activity_create_account)

        initUi()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the close item; returning true lets the menu be shown.
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    private fun initUi() {
        // Each label and button uses this activity as its click listener, and onClick tells them
        // apart by view id.
        findViewById<TextView>(R.id.label_email).setOnClickListener(this)
        findViewById<TextView>(R.id.label_password).setOnClickListener(this)
        findViewById<TextView>(R.id.label_password_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.label_first_name).setOnClickListener(this)
        findViewById<TextView>(R.id.label_last_name).setOnClickListener(this)
        findViewById<Button>(R.id.button_create_account).setOnClickListener(this)
        findViewById<TextView>(R.id.button_terms_of_use).setOnClickListener(this)
        findViewById<TextView>(R.id.button_privacy_policy).setOnClickListener(this)
    }

    override fun showLoading(loading: Boolean) {
        // The progress bar is looked up on every call; GONE rather than INVISIBLE frees its layout
        // space while it is hidden.
        val progressLoading = findViewById<ProgressBar>(R.id.progress_loading)
        progressLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showUser(user: User) {
        // An unconfirmed user gets a prompt that includes their email address for the confirmation
        // link, while a confirmed user is told they may sign in now.
        val message = when (user.isConfirmed) {
            false -> this.getString(R.string.sign_in_confirmation_link_prompt, user.email)
            true -> this.getString(R.string.you_may_now_sign_in)
        }

        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            setResult(Activity.RESULT_OK)
            finish()
        }
        builder.setTitle(this.getString(R.string.create_account_succeeded))
        builder.setMessage(message)
        builder.create().show()
    }

    override fun onClick(view: View?) {
        // When view is null, view?.id is null and matches no branch, so the click is ignored.
        when (view?.id) {
            R.id.button_create_account ->
                {
                    // Hide the keyboard & create the account
                    DeviceHelper.hideKeyboard(this)
                    // Raw text and both switch states go straight to the presenter; the password
                    // confirmation and the terms switch are not checked in this activity.
                    presenter.createAccount(
                            findViewById<EditText>(R.id.edit_email).text.toString(),
                            findViewById<EditText>(R.id.edit_password).text.toString(),
                            findViewById<EditText>(R.id.edit_password_confirm).text.toString(),
                            findViewById<EditText>(R.id.edit_first_name).text.toString(),
                            findViewById<EditText>(R.id.edit_last_name).text.toString(),
                            findViewById<Switch>(R.id.switch_promos).isChecked,
                            findViewById<Switch>(R.id.switch_terms_of_use).isChecked)
                }
            R.id.button_terms_of_use ->
                {
                    // Hands the terms page to whichever app handles ACTION_VIEW for the URI.
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.streamingapp.example/terms")))
                }
            R.id.button_privacy_policy ->
                {
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.streamingapp.example/privacy")))
                }
            // The label branches below only move focus to the matching input, which makes each
            // label act as a larger tap target for its field.
            R.id.label_first_name ->
                {
                    findViewById<EditText>(R.id.edit_first_name).requestFocus()
                }
            R.id.label_last_name ->
                {
                    findViewById<EditText>(R.id.edit_last_name).requestFocus()
                }
            R.id.label_email ->
                {
                    findViewById<EditText>(R.id.edit_email).requestFocus()
                }
            R.id.label_password ->
                {
                    findViewById<EditText>(R.id.edit_password).requestFocus()
                }
            R.id.label_password_confirm ->
                {
                    findViewById<EditText>(R.id.edit_password_confirm).requestFocus()
                }
        }
    }
}
