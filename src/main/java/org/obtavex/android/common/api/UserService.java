/*
 * Declares the favorites and play-history endpoints. POSTs with request bodies change state, while
 * GETs read favorite status, one episode's history or played percentages. clearPlayHistory posts
 * with no body at all.
 */
package org.obtavex.android.common.api;

import java.util.ArrayList;

import org.obtavex.android.common.api.requests.ClearFavoritesRequest;
import org.obtavex.android.common.api.requests.FavoriteContentRequest;
import org.obtavex.android.common.api.requests.RemoveFromPlayHistoryRequest;
import org.obtavex.android.common.api.requests.SavePlayHistoryRequest;
import org.obtavex.android.common.model.EpisodePlayHistory;
import org.obtavex.android.common.model.EpisodePlayPercent;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Single;

public interface UserService {
    @POST("user/addtofavorites")
    Single<String> addToFavorites(@Body FavoriteContentRequest request);

    @POST("user/removefromfavorites")
    Single<String> removeFromFavorites(@Body FavoriteContentRequest request);

    /**
     * Favorite status comes back as a plain String rather than a boolean, so callers must
     * interpret the text.
     */
    @GET("user/isfavorited")
    Single<String> isFavorited(@Query("contentid") String contentId);

    @POST("user/saveplayhistory")
    Single<String> savePlayHistory(@Body SavePlayHistoryRequest request);

    @GET("user/getplayhistoryforepisode")
    Single<EpisodePlayHistory> getPlayHistoryForEpisode(@Query("episodeid") String episodeId);

    /**
     * The contentId argument goes out as episodelist and contentType as channel. The Synchronous
     * twin below uses the same mapping but returns a Call.
     */
    @GET("user/getpercentplayedforepisodes")
    Single<ArrayList<EpisodePlayPercent>> getPercentPlayedForEpisodes(@Query("episodelist") String contentId, @Query("channel") String contentType);

    @GET("user/getpercentplayedforepisodes")
    Call<ArrayList<EpisodePlayPercent>> getPercentPlayedForEpisodesSynchronous(@Query("episodelist") String contentId, @Query("channel") String contentType);

    @POST("user/clearfavorites")
    Single<String> clearFavorites(@Body ClearFavoritesRequest request);

    @POST("user/clearplayhistory")
    Single<String> clearPlayHistory();

    @POST("user/clearplayhistoryforepisode")
    Single<String> removeFromPlayHistory(@Body RemoveFromPlayHistoryRequest request);
}
