package org.zenvarix.api

import androidx.annotation.Keep

/** Body of the password-reset call (ByuApiService.forgotPassword): the account's e-mail. */
@Keep
data class ForgotPasswordRequest(val email: String)
