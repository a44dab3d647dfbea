/*
 * Turns a link Uri into a page id, list id and content type, and reports whether those fields are
 * enough to open the content. from() picks the type from the first path segment, and isValidLink
 * checks the result against rules for each type.
 */
package org.obtavex.android.model

import android.net.Uri
import org.obtavex.android.common.model.ContentType
import org.obtavex.android.common.model.VanityUrl

class DeepLinkContent {

    var pageId: String? = null
    var listId: String? = null
    var contentType: String? = null

    /**
     * Episode needs only one of the two ids. Any other type, including null, must be supported by
     * ContentType and have a pageId.
     */
    val isValidLink: Boolean
        get() = when (contentType) {
            "Post" -> !pageId.isNullOrEmpty()
            "Episode" -> !pageId.isNullOrEmpty() || !listId.isNullOrEmpty()
            "Show" -> !pageId.isNullOrEmpty()
            else -> ContentType.isSupported(contentType) && !pageId.isNullOrEmpty()
        }

    companion object {
        fun from(uri: Uri, listId: String?): DeepLinkContent {
            val content = DeepLinkContent()
            // For example, /player/abc gives pageId abc and type Episode, while a bare /show falls
            // through to a vanity lookup of "/show".
            val path = uri.pathSegments
            if (path.isNotEmpty()) {
                if (path[0] == "player" && path.size > 1) {
                    content.apply {
                        pageId = path[1]
                        this.listId = listId
                        contentType = "Episode"
                    }
                } else if (path[0] == "show" && path.size > 1) {
                    content.apply {
                        pageId = path[1]
                        contentType = "Show"
                    }
                } else if (path[0] == "post" && path.size > 1) {
                    content.apply {
                        pageId = path[1]
                        contentType = "Post"
                    }
                } else if (path[0] != "account") {
                    val vanityUrl = VanityUrl.getForUrl("/${path[0]}")
                    if (vanityUrl != null && ContentType.isSupported(vanityUrl.contentType)) {
                        content.apply {
                            pageId = vanityUrl.targetId
                            contentType = vanityUrl.contentType
                        }
                    }
                }
            }
            return content
        }
    }

}
