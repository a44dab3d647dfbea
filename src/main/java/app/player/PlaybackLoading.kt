package app.player

import androidx.lifecycle.MutableLiveData
import app.api.mapping.ResultWrapper
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.zenvarix.model.VideoAssetInfo
import java.util.WeakHashMap

/**
 * The loading steps of MediaPlayerViewModel that its decompiled init no longer wires: an item pushed to
 * itemRelay has its start position taken (PlayerEventHandler2 kind 3) and its media loaded from the media host
 * (PlaybackSourceLoader kind 1, which calls DownloadManager.loadMediaFromApi); the result goes to mediaLiveData
 * and mediaRelay, a failure to the error observers (kind 4), and the media it put on mediaRelay is prepared on
 * the player (kind 0: its download when offline, else its stream). Kind 0 takes only the loaded media: the init's
 * map also puts the item's own media, without assets, on mediaRelay, which kind 0 would answer with "No media is
 * available". Each media's asset info (PlaybackSourceLoader kind 0) is kept in assetInfo(viewModel) for the
 * scrubber thumbnails.
 */
object PlaybackLoading {
    private val assetInfos = WeakHashMap<MediaPlayerViewModel, MutableLiveData<VideoAssetInfo?>>()

    @JvmStatic
    fun assetInfo(viewModel: MediaPlayerViewModel): MutableLiveData<VideoAssetInfo?> =
        synchronized(assetInfos) { assetInfos.getOrPut(viewModel) { MutableLiveData<VideoAssetInfo?>() } }

    @JvmStatic
    fun connect(viewModel: MediaPlayerViewModel, disposables: CompositeDisposable) {
        val loadMedia = PlaybackSourceLoader(viewModel, 1)
        val onItem = PlayerEventHandler2(viewModel, 3)
        val onMediaResult = PlayerEventHandler2(viewModel, 4)
        val prepare = PlayerEventHandler2(viewModel, 0)
        disposables.add(viewModel.itemRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onItem.apply(it) }, { it.printStackTrace() }))
        disposables.add(viewModel.itemRelay
            .switchMap { item -> (loadMedia.apply(item) as Observable<*>).subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val result = it as ResultWrapper
                onMediaResult.apply(result)
                if (result.success && result.data != null) prepare.apply(result.data)
            }, { it.printStackTrace() }))
        val loadAssetInfo = PlaybackSourceLoader(viewModel, 0)
        disposables.add(viewModel.mediaRelay
            .filter { !it.id.isNullOrEmpty() }
            .switchMap { media -> (loadAssetInfo.apply(media) as Observable<*>).subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ assetInfo(viewModel).value = (it as ResultWrapper).data as VideoAssetInfo? }, { it.printStackTrace() }))
    }

    /** The stored download of a content item (ExoPlayer's download index throws IOException, which Java callers must declare). */
    @JvmStatic
    fun download(manager: DownloadManager, id: String): Download? = manager.downloadIndex.getDownload(id)
}
