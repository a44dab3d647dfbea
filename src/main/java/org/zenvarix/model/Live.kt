package org.zenvarix.model

import androidx.annotation.Keep

import manager.Settings
import kotlin.collections.List

/**
 * Asset choice runs in this order: type and provider, then type alone, then provider alone, then
 * any asset. A picked asset without a url yields null.
 */
@Keep
data class Live (
        val assets: List<Asset>?
) {
    companion object {
        const val ALIAS = "live"
        const val CONTENT_ID = "live"
    }

    // Helpers
    fun toMedia(assetType: String?, settings: Settings) =
        (assetType ?: settings.assetType).let { type ->
            assets?.firstOrNull { it.assetType == type && it.provider == settings.provider }
                ?: assets?.firstOrNull { it.assetType == type }
                ?: assets?.firstOrNull { it.provider == settings.provider }
                ?: assets?.firstOrNull()
        }
                ?.takeIf { it.url != null }
                ?.let {
                    Media.empty().copy(
                        contentId = CONTENT_ID,
                        isLiveStream = true,
                        asset = it
                    )
                }
}
