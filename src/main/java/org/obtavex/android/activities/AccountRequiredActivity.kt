/*
 * Hosts AccountRequiredFragment full-screen with the action bar hidden, passing it the integer
 * display type from the launching intent, or 0 when that extra is absent.
 */
package org.obtavex.android.activities

import android.os.Bundle
import org.obtavex.android.R
import org.obtavex.android.fragments.AccountRequiredFragment

class AccountRequiredActivity : BaseActivity() {

    companion object {
        const val EXTRA_DISPLAY_TYPE = "EXTRA_DISPLAY_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideActionBar(true)

        setContentView(R.layout.activity_account_required)

        val type = intent.getIntExtra(EXTRA_DISPLAY_TYPE, 0)
        // The fragment is added with replace, so after the activity is recreated the restored
        // fragment is swapped out and content_frame still holds only one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_frame, AccountRequiredFragment.createInstance(type))
            .commit()
    }
}
