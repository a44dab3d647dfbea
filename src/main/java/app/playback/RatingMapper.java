package app.playback;

import org.zenvarix.api.ContentRatingRequest;
import org.zenvarix.model.ContentRating;
import org.zenvarix.model.ContentRatingsResponse;

import app.api.mapping.ContentRepository;
import app.api.mapping.ResponseMapper;
import app.api.mapping.ResultWrapper;
import handlers.HandlerLambda;
import http.RawResponse;
import operators.ApiJust;
import operators.ApiMapper;
import reactive.ApiCall;
import rxfunctions.Function;

/**
 * kind 0 builds the request that loads the user's ratings. Any other kind builds the request that
 * updates one rating.
 */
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
                ContentRepository repository = owner.repository;
                AppSettings appSettings = repository.settings;
                ApiCall getContentRatings;
                // When signed out, this returns an immediate success with an empty ratings
                // response and sends nothing.
                if (!appSettings.isLoggedIn) {
                    ContentRatingsResponse mock = new ContentRatingsResponse(null);
                    getContentRatings = new ApiJust(new ResultWrapper(true, null, mock));
                } else {
                    String url = "https://" + appSettings.apiHost + "/v1/public/ratings/me";
                    ApiCall<ContentRatingsResponse> raw = repository.service.getRatings(url, 100);
                    ResponseMapper resultMapper = ResponseMapper.RATINGS_SUCCESS;
                    ApiMapper transformed = new ApiMapper(raw, resultMapper, 0);
                    ResponseMapper finalMapper = ResponseMapper.RATINGS_ERROR;
                    getContentRatings = new ApiMapper(transformed, finalMapper, 2);
                }

                return getContentRatings;
            }
            default: {
                ContentRating rating = (ContentRating) ratingVal;
                ContentRepository repository = owner.repository;
                AppSettings appSettings = repository.settings;
                // An update is sent only when signed in and the rating has a non-empty id.
                // Otherwise a success with a blank rating is returned and nothing is sent.
                if (appSettings.isLoggedIn) {
                    String id = rating.getId();
                    if (id != null && id.length() != 0) {
                        String url = "https://" + appSettings.apiHost + "/v1/public/ratings/me/" + rating.getId();
                        Integer value = rating.getRating();
                        // A null rating value is sent as 0.
                        ContentRatingRequest request = new ContentRatingRequest(value != null ? value.intValue() : 0);
                        ApiCall<RawResponse> raw = repository.service.updateRating(url, request);
                        // The rating is given to the mapper together with the response.
                        HandlerLambda transform = new HandlerLambda(rating, 8);
                        ApiMapper transformed = new ApiMapper(raw, transform, 0);
                        ResponseMapper resultMapper = ResponseMapper.RATING_UPDATE_ERROR;
                        return new ApiMapper(transformed, resultMapper, 2);
                    }
                }
                ContentRating mock = new ContentRating(null, null);
                return new ApiJust(new ResultWrapper(true, null, mock));
            }
        }
    }
}
