/*
 * Holds one page of search hits with paging info and total count.
 */
package org.zenvarix.model

import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class SearchResults(
    val results: List<SearchResultContainer>?,
    val pageInfo: PageInfo?,
    val totalCount: Int?
) {
    /**
     * Entries with a null result are dropped, and a null list gives an empty one.
     */
    fun toItems(): List<Item> = results?.mapNotNull {
        it.result?.toItem()
    } ?: emptyList()
}
