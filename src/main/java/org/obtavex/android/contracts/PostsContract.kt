/*
 * The presenter starts, shares, and switches to a nullable page id. The view renders a Document
 * together with a string map of sites given JavaScript permission and shares a nullable body.
 */
package org.obtavex.android.contracts

import org.obtavex.android.common.model.Document

interface PostsContract {
    interface Presenter {
        fun start()
        fun shareClicked()
        fun updateToPageWithId(pageId: String?)
    }

    interface View : MvpView {
        fun setupWithDocument(document: Document, javascriptPermissionSites: HashMap<String, String>)
        fun displayShare(body: String?)
        fun showLoading(show: Boolean)
    }
}
