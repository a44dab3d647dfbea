package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

/**
 * Body of the categories call.
 */
@Keep
data class CategoriesResponse(
    val categories: List<Category>? = null
)
