package ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the TV QR link screen: the link to show and the logo ("obtavex_logo" for the app's own). */
data class QrLinkArgs(@JvmField val link: String, @JvmField val logoPath: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrLinkArgs {
            bundle.classLoader = QrLinkArgs::class.java.classLoader
            val link = requireNotNull(bundle.getString("link")) { "Argument \"link\" is missing" }
            return QrLinkArgs(link, bundle.getString("logoPath") ?: "obtavex_logo")
        }
    }
}
