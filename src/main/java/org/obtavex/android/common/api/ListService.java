/*
 * Declares list-loading GET endpoints that share one parameter set: list id, start/limit paging,
 * channel, user id and a query string. Retrofit leaves out any @Query whose argument is null, so
 * the optional strings can be passed as null.
 */
package org.obtavex.android.common.api;

import org.obtavex.android.common.model.ListItems;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

public interface ListService {
    @GET("list/getlistitems")
    Single<ListItems> getListItems(@Query("listid") String listId, @Query("start") int start, @Query("limit") int limit, @Query("channel") String channel, @Query("userid") String userId, @Query("query") String query);
    @GET("list/getschedulelistitems")
    Single<ListItems> getScheduleListItems(@Query("listid") String listId, @Query("start") int start, @Query("limit") int limit, @Query("channel") String channel, @Query("userid") String userId, @Query("query") String query);
    /**
     * The argument named offset is sent under the "query" key, not as an offset parameter.
     */
    @GET("list/getuserlistitems")
    Single<ListItems> getUserListItems(@Query("listid") String listId, @Query("start") int start, @Query("limit") int limit, @Query("channel") String channel, @Query("userid") String userId, @Query("query") String offset);
    @GET("list/getuserlistitems")
    Call<ListItems> getUserListItemsSynchronous(@Query("listid") String listId, @Query("start") int start, @Query("limit") int limit, @Query("channel") String channel, @Query("userid") String userId, @Query("query") String offset);
}
