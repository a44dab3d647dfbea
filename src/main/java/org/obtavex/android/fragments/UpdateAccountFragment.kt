/*
 * Shows a form for editing account details and passes the user's edits to an
 * UpdateAccountPresenter. The presenter is created with the fragment and started in onAttach. It
 * fills the email and name fields through the setters and shows or hides a progress bar through
 * showLoading. Tapping a label moves focus to its field, and the update button reads all five
 * fields and hands them to presenter.updateAccount. Each setter looks its view up through view?,
 * so a call made before onCreateView, which runs after onAttach, or after the view is gone changes
 * nothing.
 */
package org.obtavex.android.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import org.obtavex.android.R
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.common.util.Logger
import org.obtavex.android.contracts.UpdateAccountContract
import org.obtavex.android.presenters.UpdateAccountPresenter

class UpdateAccountFragment : BaseFragment(), UpdateAccountContract.View, View.OnClickListener {
    companion object {
        /**
         * The arguments bundle stays empty; nothing here reads from it.
         */
        fun createInstance() = UpdateAccountFragment().also {
            it.arguments = Bundle()
        }
    }


    /**
     * Built when the fragment is constructed, so it exists when onAttach calls start().
     */
    val presenter = UpdateAccountPresenter(this)


    /**
     * The view is wired up before it is returned, since the fragment's view property is not set
     * yet at this point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_account, container, false).also {
            initUi(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (context as? PageContainerActivity)?.showLoading(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        Logger.recordInteraction("AppViewController.viewWillAppear")
    }

    override fun onPause() {
        super.onPause()
        Logger.recordInteraction("AppViewController.viewWillDisappear")
    }

    /**
     * The five labels and the update button share this fragment as their click listener, and
     * onClick tells them apart by id.
     */
    private fun initUi(view: View) {
        view.findViewById<TextView>(R.id.label_email).setOnClickListener(this)
        view.findViewById<TextView>(R.id.label_first_name).setOnClickListener(this)
        view.findViewById<TextView>(R.id.label_last_name).setOnClickListener(this)
        view.findViewById<TextView>(R.id.label_password_current).setOnClickListener(this)
        view.findViewById<TextView>(R.id.label_password_new).setOnClickListener(this)

        view.findViewById<Button>(R.id.button_update).setOnClickListener(this)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes up no space in the layout.
     */
    override fun showLoading(show: Boolean) {
        view?.findViewById<ProgressBar?>(R.id.progress_loading)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun setEmail(email: String) {
        view?.findViewById<EditText?>(R.id.edit_email)?.setText(email)
    }

    override fun setFirstName(firstName: String) {
        view?.findViewById<EditText?>(R.id.edit_first_name)?.setText(firstName)
    }

    override fun setLastName(lastName: String) {
        view?.findViewById<EditText?>(R.id.edit_last_name)?.setText(lastName)
    }

    /**
     * Example: tapping label_first_name gives focus to edit_first_name; ids not listed here are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.label_email -> {
                view?.findViewById<EditText?>(R.id.edit_email)?.requestFocus()
            }
            R.id.label_first_name -> {
                view?.findViewById<EditText?>(R.id.edit_first_name)?.requestFocus()
            }
            R.id.label_last_name -> {
                view?.findViewById<EditText?>(R.id.edit_last_name)?.requestFocus()
            }
            R.id.label_password_current -> {
                view?.findViewById<EditText?>(R.id.edit_password_current)?.requestFocus()
            }
            R.id.label_password_new -> {
                view?.findViewById<EditText?>(R.id.edit_password_new)?.requestFocus()
            }
            // Each field goes through ?.text.toString(); if the view or field is missing, the
            // value passed is the string "null".
            R.id.button_update -> {
                presenter.updateAccount(
                    email = view?.findViewById<EditText?>(R.id.edit_email)?.text.toString(),
                    firstName = view?.findViewById<EditText?>(R.id.edit_first_name)?.text.toString(),
                    lastName = view?.findViewById<EditText?>(R.id.edit_last_name)?.text.toString(),
                    oldPassword = view?.findViewById<EditText?>(R.id.edit_password_current)?.text.toString(),
                    newPassword = view?.findViewById<EditText?>(R.id.edit_password_new)?.text.toString()
                )
            }
        }
    }
}
