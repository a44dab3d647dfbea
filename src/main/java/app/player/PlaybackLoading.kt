package app.player

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.api.mapping.ResultWrapper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.Util
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.zenvarix.model.Media
import org.zenvarix.model.VideoAssetInfo
import java.util.WeakHashMap

/**
 * The loading steps of MediaPlayerViewModel that its decompiled init no longer wires: an item pushed to
 * itemRelay has its media loaded from the media host (PlaybackSourceLoader kind 1, which calls
 * DownloadManager.loadMediaFromApi); a loaded media goes to mediaLiveData and mediaRelay, a failure to
 * activeGroupLiveData (as PlayerEventHandler2's result kind does); each media with a playable asset url is
 * prepared on the player (the stream path of PlayerEventHandler2's kind 0), and its asset info
 * (PlaybackSourceLoader kind 0) is kept in assetInfo(viewModel) for the scrubber thumbnails.
 */
object PlaybackLoading {
    private val assetInfos = WeakHashMap<MediaPlayerViewModel, MutableLiveData<VideoAssetInfo?>>()

    @JvmStatic
    fun assetInfo(viewModel: MediaPlayerViewModel): MutableLiveData<VideoAssetInfo?> =
        synchronized(assetInfos) { assetInfos.getOrPut(viewModel) { MutableLiveData<VideoAssetInfo?>() } }

    @JvmStatic
    fun connect(viewModel: MediaPlayerViewModel, disposables: CompositeDisposable) {
        val loadMedia = PlaybackSourceLoader(viewModel, 1)
        disposables.add(viewModel.itemRelay
            .switchMap { item -> (loadMedia.apply(item) as Observable<*>).subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMediaResult(viewModel, it as ResultWrapper) }, { it.printStackTrace() }))
        val loadAssetInfo = PlaybackSourceLoader(viewModel, 0)
        disposables.add(viewModel.mediaRelay
            .filter { !it.id.isNullOrEmpty() }
            .switchMap { media -> (loadAssetInfo.apply(media) as Observable<*>).subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ assetInfo(viewModel).value = (it as ResultWrapper).data as VideoAssetInfo? }, { it.printStackTrace() }))
        disposables.add(viewModel.mediaRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ prepare(viewModel, it) }, { it.printStackTrace() }))
    }

    private fun onMediaResult(viewModel: MediaPlayerViewModel, result: ResultWrapper) {
        val media = result.data as Media?
        if (result.success) {
            if (media == null) return
            viewModel.mediaLiveData.value = if (media.id.isNullOrEmpty()) null else media
            viewModel.mediaRelay.onNext(media)
        } else if (viewModel.onLiveScheduleChange && !viewModel.currentMediaId.isNullOrEmpty()) {
            // A failed reload on a live schedule change keeps what plays.
            viewModel.onLiveScheduleChange = false
        } else {
            android.util.Log.w("PLAY_TEST", "MediaPlayer: media not loaded: " + result.error?.message)
        }
    }

    /** Prepares the player with the media's preferred asset unless that url is already the player's. */
    private fun prepare(viewModel: MediaPlayerViewModel, media: Media) {
        val settings = viewModel.streamSettings
        val url = media.preferredAsset(settings.mediaProvider.orEmpty(), settings.mediaAssetType.orEmpty())?.url ?: return
        val player = viewModel.player ?: return
        if (player.currentMediaItem?.playbackProperties?.uri?.toString() == url) return
        val mediaItem = MediaItem.fromUri(url)
        val source = viewModel.createMediaSource(mediaItem, Util.inferContentType(Uri.parse(url)))
        if (source != null) player.setMediaSources(listOf(source)) else player.setMediaItem(mediaItem)
        viewModel.isDownload = false
        player.prepare()
    }
}
