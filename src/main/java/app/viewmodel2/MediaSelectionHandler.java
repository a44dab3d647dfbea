/*
 * Receives each loaded result of ActionsViewModel's selected-media pipeline as a Pair of
 * ResultWrapper values: the media first, then a downloaded copy. After a successful media load it
 * publishes both to the view model's relays and rebuilds the action list; a failed load changes
 * nothing.
 */
package app.viewmodel2;

import app.api.mapping.ResultWrapper;

import org.zenvarix.model.Media;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSelectionHandler extends Lambda implements Function1 {
    public final ActionsViewModel viewModel;

    public MediaSelectionHandler(ActionsViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o) {
        Pair result = (Pair) o;
        Intrinsics.checkNotNullParameter(result, "result");
        ResultWrapper resultWrapper = (ResultWrapper) result.getFirst();
        Media media;
        // A failed first result leaves media null, which skips every update below.
        if (resultWrapper.success) {
            media = (Media) resultWrapper.data;
        } else {
            media = null;
        }
        // The second result's data is used whatever its success flag. Null becomes an empty media
        // because a relay rejects null. selectedMedia is set before refreshActions reads it.
        Media downloadedMedia = (Media) ((ResultWrapper) result.getSecond()).data;
        if (media != null) {
            ActionsViewModel viewModel = this.viewModel;
            viewModel.selectedMedia.accept(media);
            if (downloadedMedia == null) {
                downloadedMedia = Media.Companion.empty();
            }
            viewModel.selectedMediaDownload.accept(downloadedMedia);
            ActionsViewModel.refreshActions(viewModel);
        }
        return Unit.INSTANCE;
    }
}
