/*
 * Names a playlist and lists its content ids; the no-arg constructor leaves every field null.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class PlaylistResponse(
    val id: String?,
    val name: String?,
    val items: kotlin.collections.List<ContentId>?,
) {
    constructor() : this(null, null, null)
}
