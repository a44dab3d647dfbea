/*
 * Builds the settings menu, opens the app's store page, and reports whether an update is
 * available. start appends the fixed entries, adds a logout entry only when logged in, ends with
 * an update entry, and then asks the view to refresh. resetItems clears the list and rebuilds it,
 * which is also what logout does. checkIfAppUpdateAvailable starts an AppUpdaterTask with this
 * presenter as its handler, and onVersionAvailable compares the reported version with the
 * installed one and passes the outcome to the view.
 */
package org.obtavex.android.presenters

import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference
import java.util.Locale
import org.obtavex.android.common.app.AppSettings
import org.obtavex.android.common.model.SettingsItem
import org.obtavex.android.contracts.SettingsContract
import org.obtavex.android.helpers.AppUpdaterResponseHandler
import org.obtavex.android.helpers.AppUpdaterTask
import org.obtavex.android.helpers.AppVersion

class SettingsPresenter(view: SettingsContract.View) : Presenter<WeakReference<SettingsContract.View>>(WeakReference(view)), SettingsContract.Presenter, AppUpdaterResponseHandler {

    var items: ArrayList<SettingsItem>? = null

    /**
     * start appends without clearing, so rebuilding must go through resetItems, which clears
     * first.
     */
    override fun start() {
        if (items == null) {
            items = ArrayList()
        }

        items?.addAll(listOf(SettingsItem(ITEM_ACCOUNT, "Account"),
                SettingsItem(ITEM_PREFERENCES, "Preferences"),
                SettingsItem(ITEM_PRIVACY, "Privacy"),
                SettingsItem(ITEM_TERMS, "Terms of Use"),
                SettingsItem(ITEM_TUTORIAL, "Tutorial"),
                SettingsItem(ITEM_RATE, "Rate this app")))

        if (AppSettings.isLoggedIn(view?.get()?.context)) {
            items?.add(SettingsItem(ITEM_LOGOUT, "Logout"))
        }

        // The update entry is created without a title and is always last.
        items?.add(SettingsItem(ITEM_UPDATE))

        view?.get()?.updateItems()
    }

    override fun resetItems() {
        items?.clear()
        start()
    }

    override fun logout() {
        resetItems()
    }

    override fun numItems(): Int {
        return items?.size ?: 0
    }

    override fun item(position: Int): SettingsItem? {
        // Any position at or past the current size returns null rather than throwing.
        return if (position < (items?.size ?: 0)) items?.get(position) else null
    }

    override fun checkIfAppUpdateAvailable() {
        // Check the app versions
        val versionChecker = AppUpdaterTask(this)
        val packageName = view?.get()?.context?.packageName
        // packageName is null if the view is gone, and it is passed to the task as is.
        versionChecker.execute(packageName)
    }

    override fun launchStore() {
        if (view?.get()?.context != null) {
            val context = view?.get()?.context!!

            val packageName = context.packageName
            try {
                // Tries the store app's market URI first; if no activity handles it, falls back to
                // the web page with the default locale's language, such as "en". If that fails
                // too, only the stack trace is printed.
                val url = String.format("market://details?id=%s", packageName)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val currentapiVersion = android.os.Build.VERSION.SDK_INT
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                context.startActivity(intent)
            } catch (anfe: android.content.ActivityNotFoundException) {
                try {
                    val countryCode = Locale.getDefault()
                    val url = String.format("https://play.google.com/store/apps/details?id=%s&hl=%s", packageName, countryCode.language)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)
                } catch (anfe2: android.content.ActivityNotFoundException) {
                    anfe2.printStackTrace()
                }
            }
        }
    }

    override fun onVersionAvailable(version: String?) {
        // Stays null, meaning unknown, when the version is null, the view is gone, the version has
        // no dot, or the installed versionName is null; otherwise it is true only when
        // AppVersion().compare returns a positive value.
        var newVersionAvailable: Boolean? = null
        if (version != null && view?.get()?.context != null) {
            val context = view?.get()?.context!!

            if (version.contains(".")) {
                val packageName = context.packageName
                val currentVersionName = context.packageManager.getPackageInfo(packageName, 0).versionName
                if (currentVersionName != null) {
                    newVersionAvailable = AppVersion().compare(version, currentVersionName) > 0
                }
            }
        }

        // The view is called in every case, even when the result is null, and receives the raw
        // version string.
        view?.get()?.showUpdateAvailable(newVersionAvailable, version)
    }

    /**
     * The item ids follow the order in which start adds the entries, with logout 6 and update 7
     * added last.
     */
    companion object {
        const val ITEM_ACCOUNT = 0
        const val ITEM_PREFERENCES = 1
        const val ITEM_PRIVACY = 2
        const val ITEM_TERMS = 3
        const val ITEM_TUTORIAL = 4
        const val ITEM_RATE = 5
        const val ITEM_LOGOUT = 6
        const val ITEM_UPDATE = 7
    }
}
