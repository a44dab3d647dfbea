/*
 * Carries a nullable status string and Auth tokens, both defaulting to null.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class DeviceAuth(
    val status: String? = null,
    val tokens: Auth? = null
)
