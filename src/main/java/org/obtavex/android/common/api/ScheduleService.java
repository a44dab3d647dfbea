/*
 * Loads a channel's schedule for a day counted from today, using a fractional timezone offset, or
 * the item scheduled on that channel right now.
 */
package org.obtavex.android.common.api;

import java.util.ArrayList;

import org.obtavex.android.common.model.ScheduleItem;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

public interface ScheduleService {
    @GET("schedule/getschedule")
    Single<ArrayList<ScheduleItem>> getSchedule(@Query("channel") String channel, @Query("daysfromtoday") int daysFromToday, @Query("timezoneoffset") double timezoneOffset);

    @GET("schedule/getcurrentscheduleditem")
    Single<ScheduleItem> getCurrentScheduleItem(@Query("channel") String channel);
}
