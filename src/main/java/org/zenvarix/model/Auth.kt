package org.zenvarix.model

import androidx.annotation.Keep

/**
 * Tokens the accounts API returns on login or refresh. expiresIn is in the server's units;
 * expiresAt is the absolute time that AppSettings stores.
 */
@Keep
data class Auth(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: Int? = null,
    val expiresAt: Long? = null
)
