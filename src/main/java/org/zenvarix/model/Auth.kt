package org.zenvarix.model

import androidx.annotation.Keep

/**
 * Tokens returned by login and refresh. Auth() is the empty value used when a call fails.
 */
@Keep
data class Auth(
    val accessToken: String = "",
    val refreshToken: String = "",
    val expiresIn: Int? = null
) {
    // Set when this object is made (Gson makes it through the no-argument constructor), so the
    // expiry counts from the moment the answer arrived.
    @Transient
    private val receivedAt: Long = System.currentTimeMillis()

    /**
     * Epoch milliseconds at which the access token expires: expiresIn is added as-is to the time
     * this object was made, the same way the settings writer does it; without expiresIn, that
     * time itself.
     */
    val expiresAt: Long
        get() = receivedAt + (expiresIn ?: 0)
}
