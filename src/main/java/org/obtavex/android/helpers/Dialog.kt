package org.obtavex.android.helpers

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

class Dialog {

    companion object {

        /**
         * Show a simple alert dialog with a single confirmation button.
         *
         * @param context
         * @param title
         * @param message
         * @param buttonStringResource String resource of the confirmation button
         */
        fun show(context: Context?, title: String?, message: String, buttonStringResource: Int) {
            // AlertDialog needs an Activity context. A null or non-Activity context shows nothing
            // and gives no error.
            if (context == null || context !is Activity) {
                return
            }
            val builder = AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(buttonStringResource) { _, _ -> }
            // A null or empty title leaves the dialog without a title.
            if (title != null && title.isNotEmpty()) {
                    builder.setTitle(title)
            }
            builder.show()
        }

        /**
         * Show a simple alert dialog with an "OK" button.
         *
         * @param context
         * @param title
         * @param message
         */
        fun showOk(context: Context?, title: String?, message: String) {
            show(context, title, message, android.R.string.ok)
        }

        /**
         * Show a simple alert dialog with an "OK" button.
         *
         * @param context
         * @param message
         */
        fun showOk(context: Context?, message: String) {
            show(context, null, message, android.R.string.ok)
        }
    }
}
