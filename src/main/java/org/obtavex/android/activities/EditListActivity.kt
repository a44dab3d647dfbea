/*
 * Shows a ListFragment for editing one list, taking a Page and a List from the intent as
 * serializable extras and titling the screen "Edit " followed by the list name. Both extras must
 * be present, because the non-null casts throw if either is missing.
 */
package org.obtavex.android.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import org.obtavex.android.R
import org.obtavex.android.common.model.List
import org.obtavex.android.common.model.Page
import org.obtavex.android.fragments.ListFragment

class EditListActivity : BaseActivity() {

    companion object {
        const val EXTRA_LIST = "EXTRA_LIST"
        const val EXTRA_PAGE = "EXTRA_PAGE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title starts empty and is replaced as soon as the list has been read from the
        // intent.
        initActionBarCenterTitle("")

        setContentView(R.layout.activity_list)

        val page = intent.getSerializableExtra(EXTRA_PAGE) as Page
        val list = intent.getSerializableExtra(EXTRA_LIST) as List

        setActionBarCenterTitle("Edit ${list.name}")

        val listFragment = ListFragment.createInstance(page = page, list = list)
        // Display settings are applied before the transaction commits, and portrait direction is
        // passed whatever the current configuration is.
        listFragment.setDisplayDirection(Configuration.ORIENTATION_PORTRAIT)
        listFragment.setDisplayMode(1)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_frame, listFragment)
            .commit()
    }

    /**
     * Returning false means no options menu is shown on this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return false
    }
}
