/*
 * Holds a nullable id and type, kept intact through app shrinking.
 */
package org.zenvarix.model

import androidx.annotation.Keep

@Keep
data class ContentId(
    val id: String?,
    val type: String?
)
