/*
 * Reads a key as a string only when it is a JSON primitive; a missing key, null, array or object
 * gives the default.
 */
package org.obtavex.android.extensions

import com.google.gson.JsonObject

fun JsonObject.getStringVal(key: String, defaultStringVal: String? = null): String? {
    val element = get(key)
    if (element != null && element.isJsonPrimitive) {
        return element.asString
    }
    return defaultStringVal
}
