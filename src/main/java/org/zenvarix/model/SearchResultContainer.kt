/*
 * Wraps one optional SearchResult, a single entry of SearchResults.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class SearchResultContainer(
    val result: SearchResult?
)
