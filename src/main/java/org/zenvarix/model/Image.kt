/*
 * Describes an image record and builds sized URLs from its base URL and id, narrowing requested
 * widths using the image's own dimensions. Dimension and aspect strings are parsed on demand, the
 * record travels between Android components as a Parcelable, and companion helpers pick an image
 * from a list by type.
 */
package org.zenvarix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.collections.List

@Keep
data class Image(
    val id: String?,
    val imageId: String?,
    val type: String?,
    val baseUrl: String?,
    val aspectRatio: String?,
    val maxSize: String?
) : Parcelable {
    /**
     * Reads "1920x1080" as width 1920.0 and, below, height 1080.0; with no "x" both read the whole
     * string, and a non-numeric part throws NumberFormatException.
     */
    fun width(): Double? = maxSize?.split("x")?.firstOrNull()?.toDouble()
    fun height(): Double? = maxSize?.split("x")?.lastOrNull()?.toDouble()
    /**
     * Parses "W:H" and returns height over width, so "16:9" gives 0.5625; a zero or negative side
     * yields null, and a parse failure is caught and yields null.
     */
    fun ratio(): Double? = aspectRatio?.split(":")?.let { ratio ->
        try {
            val w = (ratio.firstOrNull()?.toDouble() ?: 0.0).takeIf { it > 0.0 } ?: return@let null
            val h = (ratio.lastOrNull()?.toDouble() ?: 0.0).takeIf { it > 0.0 } ?: return@let null
            h / w
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    enum class ImageSize {
        Small, Medium, Large
    }
    /**
     * Picks 400 for Small and 800 otherwise, then uses 80% of the image width when that preset is
     * wider, so maxSize "600x400" with Medium ends the path in 480xauto; if width() throws, the
     * preset is kept.
     */
    fun url(imageSize: ImageSize): String? = if (imageId == null || baseUrl == null) null else "$baseUrl/$imageId/${
        imageSize.let {
            var maxSize = when (it) {
                ImageSize.Small -> 400
                ImageSize.Medium -> 800
                ImageSize.Large -> 800
            }
            try {
                // Requests wider than the image itself are reduced to 80% of the image width
                val imageWidth = (width() ?: 0).toInt()
                if (maxSize > imageWidth) {
                    maxSize = (imageWidth * 0.8).toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            maxSize
        }
    }xauto"

    fun urlAutoWidthPng(size: Int): String? {
        return if (imageId == null) {
            null
        } else {
            baseUrl?.let { "$it/$imageId/autox${size}.png" }
        }
    }


    fun urlWithSize(width: Int, height: Int?): String? = if (imageId == null) null else {
        baseUrl?.let { "$it/$imageId/${width}x${height ?: "auto"}" }
    }

    override fun describeContents(): Int = 0
    /**
     * Writes the six fields in constructor order; Creator reads them back in that same order, so
     * both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) =
        with(out) {
            writeString(id)
            writeString(imageId)
            writeString(type)
            writeString(baseUrl)
            writeString(aspectRatio)
            writeString(maxSize)
        }
    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel) = Image(
            id = parcel.readString(),
            imageId = parcel.readString(),
            type = parcel.readString(),
            baseUrl = parcel.readString(),
            aspectRatio = parcel.readString(),
            maxSize = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Image>(size)
    }

    companion object {
    	const val TYPE_CONTENT_BRANDED = "content-branded"
        const val TYPE_CONTENT_PORTRAIT_BRANDED = "content-portrait-branded"
        const val TYPE_CATEGORY = "category"
        const val TYPE_CONTENT_BADGE = "content-badge"
    	const val TYPE_CONTENT_WIDE = "content-wide"
    	const val TYPE_CONTENT_PORTRAIT = "content-portrait"
        const val TYPE_CONTENT_ALTERNATE = "content-alternate"
        const val TYPE_BANNER_PORTRAIT = "banner-portrait"
        const val TYPE_BADGE = "badge"
        const val TYPE_SPOTLIGHT = "spotlight"
        const val TYPE_CONTENT = "content"
        const val TYPE_BANNER = "banner"
        const val TYPE_LOGO = "logo"

        /**
         * Android finds this static field by name to rebuild an Image from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()

        /**
         * Returns the first image of preferredType when one exists; otherwise tries fallbackTypes
         * in list order and returns the first image of the earliest matching type, or null.
         */
        fun findPreferred(preferredType: String?, fallbackTypes: List<String>, images: List<Image>?): Image? =
            	if (preferredType != null && images?.any { it.type == preferredType } == true) {
                    images.firstOrNull { it.type == preferredType }
                } else {
                    fallbackTypes.map { type -> images?.firstOrNull { it.type == type } }.filterNotNull().firstOrNull()
                }

        fun findFirstOfTypes(types: List<String>, images: List<Image>?): Image? = findPreferred(null, types, images);
    }
}
