/*
 * Groups a title and description with a Target and chooses which text to show.
 */
package org.zenvarix.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TitleTarget(
    val title: String?,
    val description: String?,
    val target: Target?
) : Parcelable {
    fun getDisplayText(): String? {
        // Falls back to title when description is null or empty; title may itself be null.
        return if (description.isNullOrEmpty()) {
            title
        } else {
            description
        }
    }
}
