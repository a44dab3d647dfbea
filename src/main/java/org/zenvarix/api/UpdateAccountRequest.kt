package org.zenvarix.api

import androidx.annotation.Keep

/** Body of the account update call (the user's editable profile fields). */
@Keep
data class UpdateAccountRequest(
    val email: String,
    val firstName: String,
    val lastName: String,
    val subscription: Boolean,
)
