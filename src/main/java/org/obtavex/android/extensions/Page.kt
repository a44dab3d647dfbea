/*
 * Decides whether a page shows a banner: one fixed page id and the Player, Show, Episode, YouTube
 * and CastMember types always do, and others follow hasBanner, which is false when null.
 */
package org.obtavex.android.extensions

import org.obtavex.android.common.model.Page

fun Page.displayBanner(): Boolean {
    if (this.id == "5cf28e76-b417-4c4f-89e5-034a6d6dfbf1") {
        return true
    } else if (this.type == "Player") {
        return true
    } else if (this.type == "Show") {
        return true
    } else if (this.type == "Episode") {
        return true
    } else if (this.type == "YouTube") {
        return true
    } else if (this.type == "CastMember") {
        return true
    }
    return this.hasBanner ?: false
}
