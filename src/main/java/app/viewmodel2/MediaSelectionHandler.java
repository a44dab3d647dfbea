package app.viewmodel2;

import app.api.mapping.ResultWrapper;

import org.zenvarix.model.Media;

/**
 * Receives the selected media and its download after currentItem changes, then rebuilds the owning
 * view model's action list.
 */
public final class MediaSelectionHandler extends A8.j_2 implements z8.c_2 {
    public final ActionsViewModel viewModel;

    public MediaSelectionHandler(ActionsViewModel viewModel) {
        this.viewModel = viewModel;
        super(1);
    }

    @Override
    public final Object c(Object o) {
        n8.g_2 result = (n8.g_2) o;
        com.google.firebase.messaging.j_2.o(result, "result");
        ResultWrapper resultWrapper = (ResultWrapper) result.d;
        Media media;
        if (resultWrapper.present) {
            media = (Media) resultWrapper.value;
        } else {
            media = null;
        }
        Media downloadedMedia = (Media) ((ResultWrapper) result.e).value;
        // With no media present nothing is updated, so the action list keeps whatever it showed
        // before.
        if (media != null) {
            ActionsViewModel viewModel = this.viewModel;
            viewModel.selectedMedia.accept(media);
            // A missing download becomes an empty Media, so selectedMediaDownload is set before
            // refreshActions reads it.
            if (downloadedMedia == null) {
                downloadedMedia = Media.Companion.empty();
            }
            viewModel.selectedMediaDownload.accept(downloadedMedia);
            // Runs last because refreshActions reads both relays set just above.
            ActionsViewModel.refreshActions(viewModel);
        }
        return n8.m_2.a;
    }
}
