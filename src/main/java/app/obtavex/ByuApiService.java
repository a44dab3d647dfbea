package app.obtavex;

import body.ResponseBody;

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

import reactive.ApiCall;

import rest.Body;
import rest.DELETE;
import rest.GET;
import rest.Headers;
import rest.POST;
import rest.PUT;
import rest.Path;
import rest.Query;

public interface ByuApiService {
	@GET
	ApiCall<VideoAssetInfo> getVideoAssetInfo(@Path String url);

	@DELETE
	ApiCall<ResponseBody> deleteContent(@Path String id);

	@GET
	ApiCall<Schedule> getSchedule(@Path String url);

	@PUT
	ApiCall<ResponseBody> updateContentRating(@Path String url, @Body ContentRatingRequest request);

	@GET
	ApiCall<User> getUser(@Path String url);

	/**
	 * SearchPresenter passes "obtavex" as property. As nextCursor it passes the paging key, or null
	 * for the first page.
	 */
	@GET
	ApiCall<SearchResults> searchContent(
			@Path String url,
			@Query("searchTerm") String searchTerm,
			@Query("limit") int limit,
			@Query("nextCursor") String nextCursor,
			@Query("property") String property,
			@Query("type") String type);

	/**
	 * The return type is fully qualified because java.util.List is imported for the categoryNames
	 * parameter. limit and eventsOnly are boxed, so they may be null, unlike offset.
	 */
	@GET
	ApiCall<org.zenvarix.model.List> getEvents(
			@Path String url,
			@Query("offset") int offset,
			@Query("day") String day,
			@Query("searchTerm") String searchTerm,
			@Query("startDate") String startDate,
			@Query("endDate") String endDate,
			@Query("categoryNames[]") List<String> categoryNames,
			@Query("limit") Integer limit,
			@Query("eventsOnly") Boolean eventsOnly);

	@POST
	ApiCall<ResponseBody> submitRequest(@Path String url);

	@DELETE
	ApiCall<ResponseBody> deleteSavedItem(@Path String url);

	@PUT
	ApiCall<ResponseBody> updateContentHistory(@Path String url, @Body ContentHistory body);

	@GET
	ApiCall<Nav> getNav(@Path String url);

	/**
	 * This is the only endpoint that declares a Content-Type header, although it sends no body.
	 */
	@GET
	@Headers("Content-Type: application/json")
	ApiCall<StartConfig> getStartConfig(@Path String url);

	@GET
	ApiCall<String> getText(@Path String url);

	@GET
	ApiCall<ContentHistory> getContentHistory(@Path String url);

	@GET
	ApiCall<Page> getPage(@Path String url);

	@GET
	ApiCall<ContentRatingsResponse> getContentRatings(@Path String url, @Query("limit") int limit);

	@PUT
	ApiCall<User> changePassword(@Path String url, @Body ChangePasswordRequest body);

	@DELETE
	ApiCall<ResponseBody> deleteContentRating(@Path String id);

	@GET
	ApiCall<ContentIdsResponse> getContentIds(@Path String url, @Query("limit") int limit);

	@GET
	ApiCall<Media> getMedia(@Path String url, @Query("preferLivestream") String livestream);

	@POST
	ApiCall<User> createAccount(@Path String url, @Body CreateAccountRequest request);

	@POST
	ApiCall<Auth> login(@Path String url, @Body LoginRequest request);

	/**
	 * Here the token travels in the request body, in addition to the refreshToken cookie that
	 * AuthHeaderInterceptor adds whenever a token is stored.
	 */
	@POST
	ApiCall<Auth> refreshAuth(@Path String url, @Body RefreshTokenRequest request);

	/**
	 * The body is a plain list of strings, not a request object.
	 */
	@POST
	ApiCall<ResponseBody> addToList(@Path String id, @Body List<String> body);

	@DELETE
	ApiCall<ResponseBody> deleteContentShare(@Path String id);

	@GET
	ApiCall<org.zenvarix.model.List> searchContentList(
			@Path String url,
			@Query("searchTerm") String searchTerm,
			@Query("categoryNames[]") List<String> categoryNames,
			@Query("nextCursor") String nextCursor);

	@POST
	ApiCall<ResponseBody> forgotPassword(@Path String url, @Body ForgotPasswordRequest request);

	@GET
	ApiCall<Content> getContent(@Path String url);

	@GET
	ApiCall<SettingsResponse> getSettings(@Path String url);

	@POST
	ApiCall<ResponseBody> shareContent(@Path String url, @Body ContentShare request);

	@GET
	ApiCall<PlaylistResponse> getPlaylist(@Path String url);

	@GET
	ApiCall<ContentItemsResponse> getContentItems(@Path String url, @Query("listId") String listId);

	@PUT
	ApiCall<ResponseBody> updateContentIds(@Path String url, @Body ContentIdsRequest body);

	@GET
	ApiCall<CategoriesResponse> getCategories(@Path String url);

	@PUT
	ApiCall<User> updateAccount(@Path String url, @Body UpdateAccountRequest body);
}
