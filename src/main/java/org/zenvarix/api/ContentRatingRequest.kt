package org.zenvarix.api

import androidx.annotation.Keep

/** Body of the rating update (PUT .../ratings/me/{contentId}). */
@Keep
data class ContentRatingRequest(val rating: Int)
