/*
 * Pairs a type string with a value and checks whether it names a link or a page; Parcelable lets
 * it travel in bundles.
 */
package org.zenvarix.model

import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Target(
    val type: String?,
    val value: String?
) : Parcelable {
    fun isValidLink(): Boolean {
        // Both strings must be non-empty; type is uppercased for the enum lookup, and an unknown
        // name makes valueOf throw IllegalArgumentException.
        return (!TextUtils.isEmpty(value)) &&
                (!TextUtils.isEmpty(type)) &&
                TargetType.valueOf(type!!.uppercase()) == TargetType.LINK
    }

    fun isValidPage(): Boolean {
        return (!TextUtils.isEmpty(value)) &&
                (!TextUtils.isEmpty(type)) &&
                TargetType.valueOf(type!!.uppercase()) == TargetType.PAGE
    }
}
