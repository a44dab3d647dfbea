/*
 * Turns a deep-link Uri into a page id, an optional list id, a content type and a path type, and
 * reports whether the result can be opened. from() first picks two segments: the obtavex scheme
 * uses the host and then the first path segment, while other schemes use the first two path
 * segments. The first segment sets the content type, unknown segments are looked up as vanity
 * URLs, and isValidLink checks the ids that type needs.
 */
package org.obtavex.android.common.model

import android.net.Uri

class DeepLinkContent {
    var pageId: String? = null
    var listId: String? = null
    var contentType: String? = null
    var pathType: String? = null

    /**
     * Episode links pass with a list id alone, while Post and Show need pageId; any other type
     * passes only if ContentType.isSupported accepts it and pageId is non-empty.
     */
    val isValidLink: Boolean
        get() {
            when (contentType) {
                TYPE_POST -> return !pageId.isNullOrEmpty()
                TYPE_SHOW -> return !pageId.isNullOrEmpty()
                TYPE_EPISODE -> return !pageId.isNullOrEmpty() || !listId.isNullOrEmpty()
            }
            return if (ContentType.isSupported(contentType)) !pageId.isNullOrEmpty() else false
        }

    companion object {
        private const val OBTAVEX_SCHEME = "obtavex"
        private const val TYPE_POST = "Post"
        private const val TYPE_SHOW = "Show"
        private const val TYPE_EPISODE = "Episode"

        /**
         * Only the obtavex scheme counts, so a null URI or an https URI returns false.
         */
        fun isAppOnly(uri: Uri?): Boolean =
            uri?.scheme == OBTAVEX_SCHEME

        /**
         * The listId argument is kept only for player, episode and event links, and every other
         * path drops it.
         */
        fun from(uri: Uri, listId: String?): DeepLinkContent {
            val deepLinkContent = DeepLinkContent()
            val isAppOnly = isAppOnly(uri)
            val pathSegments = uri.pathSegments
            var firstSegment: String?
            var secondSegment: String?

            if (isAppOnly) {
                firstSegment = uri.host
                if (firstSegment == "live") {
                    // We unify the paths to play live feed to be 'livetv' for both obtavex:// & https://
                    //  urls
                    firstSegment = "livetv"
                }
                secondSegment = if (pathSegments.size > 0) {
                    pathSegments[0]
                } else {
                    null
                }
            } else {
                if (pathSegments.size > 1) {
                    firstSegment = pathSegments[0]
                    secondSegment = pathSegments[1]
                } else {
                    firstSegment = if (pathSegments.size > 0) {
                        pathSegments[0]
                    } else {
                        null
                    }
                    secondSegment = null
                }
            }
            deepLinkContent.pathType = firstSegment

            // These branches need an id, so a bare show or post path without one falls through to
            // the vanity lookup below.
            if ((firstSegment == "player" || firstSegment == "episode" || firstSegment == "event")
                && secondSegment != null) {
                deepLinkContent.pageId = secondSegment
                deepLinkContent.listId = listId
                deepLinkContent.contentType = TYPE_EPISODE

            } else if (firstSegment == "show" && secondSegment != null) {
                deepLinkContent.pageId = secondSegment
                deepLinkContent.contentType = TYPE_SHOW

            } else if (firstSegment == "post" && secondSegment != null) {
                deepLinkContent.pageId = secondSegment
                deepLinkContent.contentType = TYPE_POST

            } else if (firstSegment != "account") {
                val vanityUrl = VanityUrl.getForUrl("/$firstSegment")
                vanityUrl?.let {
                    if (ContentType.isSupported(it.contentType)) {
                        deepLinkContent.pageId = it.targetId
                        deepLinkContent.contentType = it.contentType
                    }
                }

            }
            return deepLinkContent
        }
    }
}
