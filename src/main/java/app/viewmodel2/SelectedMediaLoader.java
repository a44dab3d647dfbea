package app.viewmodel2;

import app.api.mapping.ResultWrapper;
import app.database.dao.MediaDownloadDaoImpl;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import org.zenvarix.model.MediaDownload;

/**
 * For the selected media, loads its full record from the media API and its downloaded copy from
 * the download table, and hands both on as a Pair of results (MediaSelectionHandler reads them).
 */
public final class SelectedMediaLoader implements Function {
    public final ActionsViewModel viewModel;

    public SelectedMediaLoader(ActionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object value) {
        String mediaId = ((Media) value).getId();
        ObservableSource remote = (ObservableSource) viewModel.mediaRepository.loadMediaFromApi(mediaId, null, null, false);
        // A download is stored under its item's id (the selected item's, which this media is of).
        String itemId = ((Item) viewModel.currentItem.getValue()).getId();
        Observable local = Observable.fromCallable(() -> new ResultWrapper(downloaded(itemId)));
        return Observable.zip(remote, local, (fromApi, fromDownloads) -> new Pair(fromApi, fromDownloads));
    }

    /** The media stored with the download of this item id, or null when it was not downloaded. */
    public final Media downloaded(String itemId) throws InterruptedException {
        if (itemId == null || itemId.isEmpty()) {
            return null;
        }
        MediaDownloadDaoImpl dao = viewModel.mediaRepository.getMediaDownloadDao();
        MediaDownload download = (MediaDownload) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> dao.findById(itemId, (kotlin.coroutines.Continuation) continuation));
        if (download == null || download.getMediaJson() == null) {
            return null;
        }
        return new Gson().fromJson(download.getMediaJson(), Media.class);
    }
}
