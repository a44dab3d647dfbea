package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class ContentHistoriesResponse(
    val content: List<ContentHistory>? = null,
)
