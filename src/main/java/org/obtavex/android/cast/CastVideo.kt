/*
 * Holds one stream's URL, MIME type, display metadata, playhead, length, live flag and ad tags for
 * CastLauncher.launch.
 */
package org.obtavex.android.cast

data class CastVideo(
    var videoUrl: String = "",
    var videoMimeType: String = "",
    var contentId: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var imageUrl: String? = null,
    var playheadMS: Long = 0,
    var lengthMS: Long? = null,
    var isLive: Boolean = false,
    var adTags: List<String> = listOf()
)
