/*
 * Returns the element as a JsonObject, or null for any other kind.
 */
package org.obtavex.android.extensions

import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun JsonElement.getSafeAsJsonObject(): JsonObject? {
    if (this.isJsonObject) {
        return this.asJsonObject
    }
    return null
}
