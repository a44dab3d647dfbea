/*
 * Callback that receives the version string of an available app update.
 */
package org.obtavex.android.helpers

interface AppUpdaterResponseHandler {
    fun onVersionAvailable(version: String)
}
