/*
 * Builds the rating requests for ContentRatingsViewModel: either the user's full rating list, or
 * an update of a single rating. Both paths need a login, and when it is missing they return a
 * successful ResultWrapper with stub data without calling the service. Both also map request
 * errors to a result with onErrorReturn, so the calling stream gets an item instead of an error.
 */
package app.playback;

import org.zenvarix.api.ContentRatingRequest;
import org.zenvarix.model.ContentRating;
import org.zenvarix.model.ContentRatingsResponse;

import app.api.mapping.SearchRepository;
import app.api.mapping.ResponseMapper;
import app.api.mapping.ResultWrapper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class RatingMapper implements Function {
    // 0 loads the user's ratings, anything else updates one rating
    public final int kind;

    public final ContentRatingsViewModel owner;

    public RatingMapper(ContentRatingsViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object ratingVal) {
        switch (kind) {
            case 0: {
                Boolean reload = (Boolean) ratingVal;
                SearchRepository repository = owner.repository;
                AppSettings appSettings = repository.settings;
                Observable getContentRatings;
                // Logged out: no request is made, and the result is a success wrapper around a
                // ContentRatingsResponse built from null.
                if (!appSettings.isLoggedIn()) {
                    ContentRatingsResponse mock = new ContentRatingsResponse(null);
                    getContentRatings = Observable.just(new ResultWrapper(true, null, mock));
                } else {
                    String url = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/ratings/me";
                    Observable<ContentRatingsResponse> raw = repository.service.getRatings(url, 100);
                    ResponseMapper resultMapper = ResponseMapper.Companion.getRatingsMapper();
                    Observable transformed = raw.map(resultMapper);
                    ResponseMapper finalMapper = ResponseMapper.Companion.getRatingsErrorMapper();
                    getContentRatings = transformed.onErrorReturn(finalMapper);
                }

                return getContentRatings;
            }
            default: {
                ContentRating rating = (ContentRating) ratingVal;
                SearchRepository repository = owner.repository;
                AppSettings appSettings = repository.settings;
                if (appSettings.isLoggedIn()) {
                    String id = rating.getId();
                    // A null or empty id cannot address a rating, so it falls through to the same
                    // stub result as a logged-out user.
                    if (id != null && id.length() != 0) {
                        String url = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/ratings/me/" + rating.getId();
                        Integer value = rating.getRating();
                        // A missing rating value is sent as 0. For example, a rating whose value
                        // is null becomes a request carrying 0.
                        ContentRatingRequest request = new ContentRatingRequest(value != null ? value.intValue() : 0);
                        Observable raw = repository.service.updateRating(url, request);
                        // The result carries the rating that was sent, not the response body, so
                        // the caller sees the value it submitted.
                        Function transform = response -> new ResultWrapper(rating);
                        Observable transformed = raw.map(transform);
                        ResponseMapper resultMapper = ResponseMapper.Companion.getRatingErrorMapper();
                        return transformed.onErrorReturn(resultMapper);
                    }
                }
                // Reached when the user is logged out or the id is null or empty. The stub
                // ContentRating is built from nulls.
                ContentRating mock = new ContentRating(null, null);
                return Observable.just(new ResultWrapper(true, null, mock));
            }
        }
    }
}
