package org.zenvarix.api

import androidx.annotation.Keep

/** Body of the sign-in call (ByuApiService.login). */
@Keep
data class LoginRequest(val email: String, val password: String)
