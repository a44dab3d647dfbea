/*
 * Reports search text changes and exposes loading state and result count.
 */
package org.obtavex.android.listeners

interface SearchListener {
    fun isLoading(): Boolean
    fun resultsCount(): Int
    fun searchUpdated(text: String?)
}
