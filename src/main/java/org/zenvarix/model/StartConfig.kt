/*
 * Holds startup settings: an API-down flag with its message and service base URLs, each nullable
 * and defaulting to null.
 */
package org.zenvarix.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these fields.
 */
@Keep
data class StartConfig(
    val apiDown: Boolean? = null,

    val downMessage: String? = null,

    val apiBaseUrl: String? = null,

    val apiClientsBaseUrl: String? = null,

    val apiViewsBaseUrl: String? = null,

    val apiContentBaseUrl: String? = null,

    val apiMediaBaseUrl: String? = null,

    val apiPersonalizationBaseUrl: String? = null,

    val apiPlaynextBaseUrl: String? = null,

    val apiAccountsBaseUrl: String? = null,

    val ssoAccountsBaseUrl: String? = null
)
