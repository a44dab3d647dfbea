package org.zenvarix.api

import androidx.annotation.Keep

/** Body that replaces a playlist's content ids (.../playlists/me/{name}). */
@Keep
data class ContentIdsRequest(val contentIds: List<String>)
