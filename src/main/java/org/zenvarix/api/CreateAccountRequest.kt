package org.zenvarix.api

import androidx.annotation.Keep

/** Body of the sign-up call (ByuApiService.createAccount). */
@Keep
data class CreateAccountRequest(val email: String, val password: String, val firstName: String?, val lastName: String?)
