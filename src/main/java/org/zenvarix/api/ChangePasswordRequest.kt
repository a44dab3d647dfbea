package org.zenvarix.api

import androidx.annotation.Keep

/** Body of the password change call (ByuApiService.changePassword). */
@Keep
data class ChangePasswordRequest(val currentPassword: String, val newPassword: String)
