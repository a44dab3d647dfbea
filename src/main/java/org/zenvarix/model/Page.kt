/*
 * Holds a page's fields and derives UI decisions from its section type strings, mostly from the
 * first section: the header style, a playable item, a schedule list and a display title.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class Page(
    val id: String?,
    val type: String?,
    val title: String?,
    val subtitle: String?,
    val sections: kotlin.collections.List<Section>?,
    val content: Content?,
    val shareInfo: ShareInfo?,
) {

    /**
     * True only when some section is a schedule section and that section also holds a
     * schedule-list list; null sections give false.
     */
    val isSchedule: Boolean get() = sections?.none { it.type == "schedule-section" } == false && scheduleList() != null

    fun isFullHeaderDisplay(): Boolean = listOf("banner-section", "watch-listen-section").contains(
        sections?.firstOrNull()?.type ?: "",
    )

    fun playableItem(): Item? {
        // Both branches turn the first section's content into an Item and keep it only if
        // isMediaPlayable passes; any other first type, or no sections, gives null.
        return if (sections?.firstOrNull()?.type == "play-details-section") {
            val contentItem = sections?.first()?.content?.toItem()
            contentItem?.takeIf { it.isMediaPlayable() }
        } else if (sections?.firstOrNull()?.type == "watch-listen-section") {
            val contentItem = sections?.first()?.content?.toItem()
            contentItem?.takeIf { it.isMediaPlayable() }
        } else {
            null
        }
    }

    fun scheduleList(): List? {
        return sections?.firstOrNull { it.type == "schedule-section" }
            ?.lists?.firstOrNull { it.type == "schedule-list" }
    }

    val displayTitle: String? get() {
        return when {
            sections?.firstOrNull()?.type == "play-details-section" ->
                when {
                    // Content of type oneoff gets plain "Details"; any other type is capitalized
                    // and suffixed, so "episode" becomes "Episode Details".
                    sections?.first()?.content?.type == "oneoff" -> "Details"
                    else -> sections?.first()?.content?.type?.replaceFirstChar { it.uppercase() } + " Details"
                }

            else -> title
        }
    }

    /**
     * An account page is a system page whose section list is present but empty; a null list does
     * not count.
     */
    val isAccount get() = type == "system-page" && this.sections?.isEmpty() == true

    companion object {
        const val ID_ACCOUNT = "account"
        const val ID_ACCOUNT_OTT = "/account/sign-in"
        const val ID_SIGN_IN_REQUIRED = "sign-in-required"
        const val ID_FAVORITES = "favorites"
    }
}
