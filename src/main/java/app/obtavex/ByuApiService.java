/*
 * Declares the Retrofit endpoints of the content API as RxJava Observables. Every method takes its
 * whole address through @Url, so callers such as SearchPresenter build the host and path
 * themselves. @Query arguments are appended to that address, and @Body objects are written by the
 * converter that Retrofit is given. A request is made only when its Observable is subscribed.
 */
package app.obtavex;

import okhttp3.ResponseBody;

import java.util.List;

import org.zenvarix.api.ChangePasswordRequest;
import org.zenvarix.api.ContentIdsRequest;
import org.zenvarix.api.ContentRatingRequest;
import org.zenvarix.api.CreateAccountRequest;
import org.zenvarix.api.ForgotPasswordRequest;
import org.zenvarix.api.LoginRequest;
import org.zenvarix.api.UpdateAccountRequest;
import org.zenvarix.model.Auth;
import org.zenvarix.model.CategoriesResponse;
import org.zenvarix.model.Content;
import org.zenvarix.model.ContentHistory;
import org.zenvarix.model.ContentIdsResponse;
import org.zenvarix.model.ContentItemsResponse;
import org.zenvarix.model.ContentRatingsResponse;
import org.zenvarix.model.ContentShare;
import org.zenvarix.model.Media;
import org.zenvarix.model.Nav;
import org.zenvarix.model.Page;
import org.zenvarix.model.PlaylistResponse;
import org.zenvarix.model.Schedule;
import org.zenvarix.model.SearchResults;
import org.zenvarix.model.SettingsResponse;
import org.zenvarix.model.StartConfig;
import org.zenvarix.model.User;
import org.zenvarix.model.VideoAssetInfo;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ByuApiService {
	@GET
	Observable<VideoAssetInfo> getVideoAssetInfo(@Url String url);

	/**
	 * Removes one item from the continue-watching row (DELETE .../continue-watching/{id}); the
	 * callers keep this name.
	 */
	@DELETE
	Observable<ResponseBody> getContinueWatching(@Url String id);

	@GET
	Observable<Schedule> getSchedule(@Url String url);

	/**
	 * Returning ResponseBody gives the caller the raw reply without parsing it; the caller must
	 * close it or read it fully.
	 */
	@PUT
	Observable<ResponseBody> updateRating(@Url String url, @Body ContentRatingRequest request);

	@GET
	Observable<User> getUser(@Url String url);

	/**
	 * SearchPresenter passes "obtavex" as property. As nextCursor it passes the paging key, or null
	 * for the first page.
	 */
	@GET
	Observable<SearchResults> searchContent(
			@Url String url,
			@Query("searchTerm") String searchTerm,
			@Query("limit") int limit,
			@Query("nextCursor") String nextCursor,
			@Query("property") String property,
			@Query("type") String type);

	/**
	 * categoryNames[] is sent once per list element, so ["a","b"] gives
	 * categoryNames[]=a&categoryNames[]=b. A null limit, eventsOnly or string leaves that
	 * parameter out, while offset is a primitive int and is always sent.
	 */
	@GET
	Observable<org.zenvarix.model.List> getEvents(
			@Url String url,
			@Query("offset") int offset,
			@Query("day") String day,
			@Query("searchTerm") String searchTerm,
			@Query("startDate") String startDate,
			@Query("endDate") String endDate,
			@Query("categoryNames[]") List<String> categoryNames,
			@Query("limit") Integer limit,
			@Query("eventsOnly") Boolean eventsOnly);

	/**
	 * addFavorite and removeFavorite take the same kind of address and differ only in the HTTP
	 * method: POST adds, DELETE removes.
	 */
	@POST
	Observable<ResponseBody> addFavorite(@Url String url);

	@DELETE
	Observable<ResponseBody> removeFavorite(@Url String url);

	@PUT
	Observable<ResponseBody> addPlayHistory(@Url String url, @Body ContentHistory body);

	@GET
	Observable<Nav> getNav(@Url String url);

	/**
	 * A fixed header on this one GET, added on top of any headers that interceptors set.
	 */
	@GET
	@Headers("Content-Type: application/json")
	Observable<StartConfig> getStartConfig(@Url String url);

	@GET
	Observable<String> getText(@Url String url);

	@GET
	Observable<ContentHistory> getPlayHistory(@Url String url);

	@GET
	Observable<Page> getPage(@Url String url);

	/**
	 * limit is a primitive int, so it is always sent, even when it is 0.
	 */
	@GET
	Observable<ContentRatingsResponse> getRatings(@Url String url, @Query("limit") int limit);

	@PUT
	Observable<User> changePassword(@Url String url, @Body ChangePasswordRequest body);

	/**
	 * Despite the parameter name, this value is used as the whole request address, so callers must
	 * pass a URL, not a bare id.
	 */
	@DELETE
	Observable<ResponseBody> removePlaylistItem(@Url String id);

	@GET
	Observable<ContentIdsResponse> getFavoriteIds(@Url String url, @Query("limit") int limit);

	/**
	 * preferLivestream is sent as text; a null value leaves it out of the query.
	 */
	@GET
	Observable<Media> getMedia(@Url String url, @Query("preferLivestream") String livestream);

	@POST
	Observable<User> createAccount(@Url String url, @Body CreateAccountRequest request);

	@POST
	Observable<Auth> login(@Url String url, @Body LoginRequest request);

	/**
	 * The body is a RefreshTokenRequest, whose constructor rejects a null token.
	 */
	@POST
	Observable<Auth> refreshAuth(@Url String url, @Body RefreshTokenRequest request);

	/**
	 * The body is a bare list of id strings, unlike setPlaylistItems, which wraps its ids in a
	 * ContentIdsRequest.
	 */
	@POST
	Observable<ResponseBody> addPlaylistItems(@Url String id, @Body List<String> body);

	@DELETE
	Observable<ResponseBody> deleteDevice(@Url String id);

	/**
	 * Takes the same search and category terms as getEvents but pages by nextCursor instead of
	 * offset; a null cursor is left out.
	 */
	@GET
	Observable<org.zenvarix.model.List> searchContentList(
			@Url String url,
			@Query("searchTerm") String searchTerm,
			@Query("categoryNames[]") List<String> categoryNames,
			@Query("nextCursor") String nextCursor);

	@POST
	Observable<ResponseBody> forgotPassword(@Url String url, @Body ForgotPasswordRequest request);

	@GET
	Observable<Content> getContent(@Url String url);

	@GET
	Observable<SettingsResponse> getSettings(@Url String url);

	@POST
	Observable<ResponseBody> shareContent(@Url String url, @Body ContentShare request);

	@GET
	Observable<PlaylistResponse> getPlaylist(@Url String url);

	@GET
	Observable<ContentItemsResponse> getContentItems(@Url String url, @Query("listId") String listId);

	@PUT
	Observable<ResponseBody> setPlaylistItems(@Url String url, @Body ContentIdsRequest body);

	@GET
	Observable<CategoriesResponse> getCategories(@Url String url);

	@PUT
	Observable<User> updateAccount(@Url String url, @Body UpdateAccountRequest body);

	// Sign in with a code (SignInFragment's code button): a code for this device, then its state until a
	// signed-in device confirms it. Paths of this build; the decompiled code kept none for them.
	@POST
	Observable<org.zenvarix.model.DeviceRegistration> requestLoginCode(@Url String url);

	@GET
	Observable<org.zenvarix.model.DeviceAuth> getLoginCodeStatus(@Url String url);
}
