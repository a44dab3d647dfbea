/*
 * Fetches a named feed, with the name in the path and any extra options added as query parameters.
 */
package org.obtavex.android.common.api;

import java.util.Map;

import org.obtavex.android.common.model.TintFeed;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Single;

public interface TintService {
    @GET("v1/feed/{name}")
    Single<TintFeed> getFeed(@Path("name") String feedName, @QueryMap Map<String, String> options);
}
