package thumbnail

import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.request.ImageRequest
import org.zenvarix.ott.player.PreviewTimeBar

/**
 * Listens to the load of a scrubber thumbnail: once it has loaded the preview is shown again if a seek is
 * still going on (the preview may have faded out while the image loaded).
 */
class ThumbRequestListener(private val bar: PreviewTimeBar) : BaseRequestListener() {
    override fun onRequestSuccess(request: ImageRequest, requestId: String, isPrefetch: Boolean) {
        bar.post { bar.updateThumbPreviewVisibility(bar.scrubbing || bar.fastSeeking) }
    }
}
