/*
 * Navigation data: an optional id plus menus grouped as a list of Menu lists.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class Nav(
    val id: String? = null,
    val menus: List<List<Menu>>? = null
)
