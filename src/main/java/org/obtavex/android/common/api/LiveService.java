/*
 * Fetches the current live stream description with a single parameterless GET.
 */
package org.obtavex.android.common.api;

import org.obtavex.android.common.model.LiveStream;

import retrofit2.http.GET;

import rx.Single;

public interface LiveService {
    @GET("live/getlivestreamv2")
    Single<LiveStream> getLiveStream();
}
