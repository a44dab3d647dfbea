package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class ContentRatingsResponse(
    val ratings: List<ContentRating>?
)
