/*
 * Turns a fetched Media into a ResultWrapper. A media object with neither an id nor any assets
 * becomes a failed result. Any other media becomes a successful result holding a copy that carries
 * the given download URL and name.
 */
package app.api.mapping

import io.reactivex.rxjava3.functions.Function
import org.zenvarix.model.ApiResult
import org.zenvarix.model.Media

class MediaCopyMapper(
    private val downloadUrl: String?,
    private val downloadName: String?
) : Function<Media, ResultWrapper> {
    override fun apply(media: Media): ResultWrapper {
        if (media.id.isNullOrEmpty()) {
            // Media without an id is only usable when it has assets.
            if (media.assets.isNullOrEmpty()) {
                return ResultWrapper(false, ApiResult(null, null), null)
            }
        }
        // The first property is passed back unchanged; only the download URL and name are
        // replaced.
        return ResultWrapper(true, ApiResult(null, null), media.copy(media.component1(), downloadUrl, downloadName))
    }
}
