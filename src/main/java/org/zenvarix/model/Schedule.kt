/*
 * Wraps the list items of a schedule; the list may be null.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class Schedule(
    val items: kotlin.collections.List<ListItem>?,
)
