/*
 * Result callback for the two ContentRatingsViewModel pipelines, chosen by handlerType. Type 0
 * rebuilds the ratings map from a ContentRatingsResponse. Any other type merges one ContentRating
 * into a copy of the current map, or shows a toast with the error message when the call failed.
 * invoke casts its argument to ResultWrapper and forwards it to onRatingsResult. Each write sets a
 * new map on the LiveData rather than changing the one observers already hold.
 */
package app.playback;

import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.ContentRating;
import org.zenvarix.model.ContentRatingsResponse;


import androidx.lifecycle.MutableLiveData;
import app.api.mapping.ResultWrapper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RatingsResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int handlerType;
    public final ContentRatingsViewModel viewModel;

    public RatingsResultHandler(ContentRatingsViewModel contentRatingsViewModel, int i) {
        super(1);
        this.handlerType = i;
        this.viewModel = contentRatingsViewModel;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Both branches are the same; the choice by handlerType is made in onRatingsResult.
        switch (this.handlerType) {
            case 0:
                onRatingsResult((ResultWrapper) obj);
                return unit;
            default:
                onRatingsResult((ResultWrapper) obj);
                return unit;
        }
    }

    public final void onRatingsResult(ResultWrapper resultWrapper) {
        switch (this.handlerType) {
            case 0: {
                Intrinsics.checkNotNullParameter(resultWrapper, "it");
                // A failed refresh leaves the current map as it is and shows nothing.
                if (resultWrapper.success) {
                    Map linkedHashMap = new LinkedHashMap();
                    List<ContentRating> ratings = ((ContentRatingsResponse) resultWrapper.data).getRatings();
                    // Treats a null list as empty, so a successful response with no ratings sets
                    // an empty map.
                    if (ratings == null) {
                        ratings = CollectionsKt.emptyList();
                    }
                    for (ContentRating contentRating : ratings) {
                        // Entries with a null id or null rating are skipped. When an id repeats,
                        // the later entry replaces the earlier one but keeps the earlier position,
                        // since LinkedHashMap keeps insertion order on put.
                        if (!(contentRating.getId() == null || contentRating.getRating() == null)) {
                            linkedHashMap.put(contentRating.getId(), contentRating);
                        }
                    }
                    this.viewModel.ratingsLiveData.setValue(linkedHashMap);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(resultWrapper, "it");
                if (resultWrapper.success) {
                    Object data = resultWrapper.data;
                    ContentRating contentRating = (ContentRating) data;
                    if (!(contentRating.getId() == null || contentRating.getRating() == null)) {
                        MutableLiveData ratingsLiveData = this.viewModel.ratingsLiveData;
                        Map map = (Map) ratingsLiveData.getValue();
                        Map mutableMap;
                        if (map != null) {
                            // Works on a copy so the map currently held by the LiveData is never
                            // changed in place.
                            mutableMap = MapsKt.toMutableMap(map);
                        } else {
                            mutableMap = new LinkedHashMap();
                        }
                        // Adds or replaces the entry under its id.
                        mutableMap.put(contentRating.getId(), data);
                        ratingsLiveData.setValue(mutableMap);
                    }
                    return;
                }
                ApiResult apiResult = resultWrapper.error;
                // The text is the error's message, or null when the wrapper carries no error.
                Toast.makeText(this.viewModel.application, apiResult != null ? apiResult.getMessage() : null, 0).show();
                return;
            }
        }
    }
}
