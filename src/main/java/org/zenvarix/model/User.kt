/*
 * Holds a user's profile fields and status flags, all nullable, and builds initials from the
 * names.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class User(
    val id: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val password: String? = null,
    val subscription: Boolean? = null,
    val verifyThirteen: Boolean? = null,
    val emailVerified: Boolean? = null,
    val confirmed: Boolean? = null,
    val sfId: String? = null
) {
    fun getInitials(): String {
        // Uses each name's first character or nothing when null or empty, so "Ann" with null gives
        // "A", and two empty names give "".
        return (if (firstName.isNullOrEmpty()) "" else firstName[0]).toString() +
                if (lastName.isNullOrEmpty()) "" else lastName[0]
    }

    companion object
}
