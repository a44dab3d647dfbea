/*
 * Holds the live content's assets and turns one chosen asset into a Media with the fixed live id.
 */
package org.zenvarix.model

import androidx.annotation.Keep

import app.playback.AppSettings
import kotlin.collections.List

@Keep
data class Live (
        val assets: List<Asset>?
) {
    companion object {
        const val ALIAS = "live"
        const val CONTENT_ID = "live"
    }

    // Helpers
    fun toMedia(assetType: String?, settings: AppSettings) =
        (assetType ?: settings.mediaAssetType).let { type ->
            assets?.firstOrNull { it.assetType == type && it.provider == settings.mediaProvider }
                ?: assets?.firstOrNull { it.assetType == type }
                ?: assets?.firstOrNull { it.provider == settings.mediaProvider }
                ?: assets?.firstOrNull()
        }
                ?.takeIf { it.url != null }
                ?.let {
                    // The asset type comes from the argument or from settings, and the choice
                    // falls back from a type-and-provider match to type only, then provider only,
                    // then the first asset. With type "dash" and provider x, a dash asset from
                    // another provider beats an hls asset from x. A chosen asset without a url
                    // gives null.
                    Media.empty().copy(
                        id = CONTENT_ID,
                        assets = listOf(it)
                    )
                }
}
