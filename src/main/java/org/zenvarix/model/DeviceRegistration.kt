/*
 * Holds a registration id, a code, and a retry interval and duration, all optional.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class DeviceRegistration(
    val id: String? = null,
    val code: String? = null,
    val retryInterval: Int? = null,
    val retryDuration: Int? = null
)
