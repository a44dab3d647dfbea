/*
 * Turns one subject emission into an Observable of ResultWrapper that FavoritesViewModel flattens
 * into its streams. For a signed-in user it builds a personalization URL from AppSettings, calls
 * the repository's service, and maps both success and error into a wrapper. For a signed-out user
 * it emits a fixed wrapper at once and makes no network call. Because errors become wrappers
 * through onErrorReturn, a failed request yields a value instead of terminating the view model's
 * subscription.
 */
package app.playback;

import app.api.mapping.KeyedResultMapper;
import app.api.mapping.ResultMapper;
import app.api.mapping.ResultWrapper;
import app.api.mapping.SearchRepository;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import org.zenvarix.model.ContentIdsResponse;

/**
 * Function used as the API-call mapper in the favorites view model's subjects:
 * `kind` 0 loads the favorite ids, `kind` 1 and 2 send a change for a single content id.
 */
public final class FavoriteMapper implements Function {

    /**
     * Selects the request: 0 loads ids, 1 adds, any other value removes; FavoritesViewModel passes
     * 0, 1 and 2.
     */
    public final int kind;
    public final FavoritesViewModel viewModel;

    public FavoriteMapper(FavoritesViewModel favoritesViewModel, int i) {
        this.kind = i;
        this.viewModel = favoritesViewModel;
    }

    /**
     * Handles the add and remove cases: kind 1 calls addFavorite and any other kind calls
     * removeFavorite. Both use the same URL built from the id, and each uses its own
     * KeyedResultMapper key (2 or 4) and error mapper.
     */
    public final ObservableSource updateFavorite(String str) {
        switch (kind) {
            case 1: {
                SearchRepository searchRepository = viewModel.repository;
                AppSettings appSettings = searchRepository.settings;
                Observable apiCallJust;
                if (appSettings.isLoggedIn()) {
                    // The id is appended as the last path segment, so id abc ends the URL in
                    // /v1/public/favorites/me/abc.
                    String url = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/favorites/me/" + str;
                    Observable apiCallAdd = searchRepository.service.addFavorite(url);
                    apiCallJust = apiCallAdd.map(new KeyedResultMapper(str, 2)).onErrorReturn(ResultMapper.messageError2);
                } else {
                    // Signed out: the wrapper with an empty string payload is emitted immediately,
                    // so the handler still receives one value.
                    ResultWrapper resultWrapper = new ResultWrapper(true, null, "");
                    apiCallJust = Observable.just(resultWrapper);
                }
                return apiCallJust;
            }
            default: {
                SearchRepository searchRepository = viewModel.repository;
                AppSettings appSettings = searchRepository.settings;
                Observable apiCallJust;
                if (appSettings.isLoggedIn()) {
                    String url = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/favorites/me/" + str;
                    Observable apiCallRemove = searchRepository.service.removeFavorite(url);
                    apiCallJust = apiCallRemove.map(new KeyedResultMapper(str, 4)).onErrorReturn(ResultMapper.messageError3);
                } else {
                    ResultWrapper resultWrapper = new ResultWrapper(true, null, "");
                    apiCallJust = Observable.just(resultWrapper);
                }
                return apiCallJust;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        // obj is the Boolean refresh trigger for kind 0 and a content id String otherwise; any
        // other type fails the cast with ClassCastException.
        switch (kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                SearchRepository searchRepository = this.viewModel.repository;
                AppSettings appSettings = searchRepository.settings;
                Observable apiCallJust;
                if (appSettings.isLoggedIn()) {
                    String str = "https://" + appSettings.getApiPersonalizationBaseUrl() + "/v1/public/favorites/me";
                    Observable apiCallJ = searchRepository.service.getFavoriteIds(str, 100);
                    // The request failure is turned into a contentIdsError wrapper, so a later
                    // refresh can still run on the same subject.
                    apiCallJust = apiCallJ.map(ResultMapper.contentIdsSuccess).onErrorReturn(ResultMapper.contentIdsError);
                } else {
                    // Signed out: emits a response whose ids are null rather than calling the
                    // service.
                    ResultWrapper resultWrapper = new ResultWrapper(true, null, new ContentIdsResponse(null));
                    apiCallJust = Observable.just(resultWrapper);
                }
                return apiCallJust;
            case 1:
                return updateFavorite((String) obj);
            // Covers kind 2 and any other unlisted kind, which all remove.
            default:
                return updateFavorite((String) obj);
        }
    }
}
