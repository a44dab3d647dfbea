/*
 * Declares read-only catalog lookups as Retrofit GET endpoints keyed by query parameters. The
 * Single methods suit asynchronous RxJava callers. The Synchronous variants use the same paths but
 * return a Call, which must be executed or enqueued explicitly.
 */
package org.obtavex.android.common.api;

import java.util.List;

import org.obtavex.android.common.model.Episode;
import org.obtavex.android.common.model.SearchResult;
import org.obtavex.android.common.model.Show;
import org.obtavex.android.common.model.SocialMediaItem;
import org.obtavex.android.common.model.Video;
import org.obtavex.android.common.model.VideoPreplay;
import org.obtavex.android.common.model.Videos;
import org.obtavex.android.common.model.YouTubeItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Single;

public interface CatalogService {
    @GET("catalog/getepisode")
    Single<Episode> getEpisode(@Query("episodeid") String episodeId);

    @GET("catalog/getepisode")
    Call<Episode> getEpisodeSynchronous(@Query("episodeid") String episodeId);

    @GET("catalog/getvideo")
    Single<Video> getVideo(@Query("videoid") String videoId);

    @GET("catalog/getvideosforcontentv2")
    Single<Videos> getVideosForContent(@Query("contentid") String contentId);

    @GET("catalog/getvideosforcontentv2")
    Call<Videos> getVideosForContentSynchronous(@Query("contentid") String contentId);

    @GET("catalog/getshow")
    Single<Show> getShow(@Query("showid") String showId);

    /**
     * Both searches send the term with start and limit as paging values; because these are ints,
     * they are always included in the query.
     */
    @GET("catalog/searchshows")
    Single<SearchResult> getShowsFromSearchTerm(@Query("query") String searchTerm, @Query("start") int start, @Query("limit") int limit);

    @GET("catalog/searchepisodes")
    Single<SearchResult> getEpisodesFromSearchTerm(@Query("query") String searchTerm, @Query("start") int start, @Query("limit") int limit);

    @GET("catalog/getsocialmedialinksforcontent")
    Single<List<SocialMediaItem>> getSocialMediaItems(@Query("contentid") String contentId, @Query("type") String type);

    @GET
    Single<VideoPreplay> getVideoPreplay(@Url String url);

    @GET("catalog/getyoutubeitem")
    Single<YouTubeItem> getYouTubeItem(@Query("youtubeid") String id);
}
