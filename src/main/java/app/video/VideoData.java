package app.video;

import java.util.Date;

/**
 * Room type converter for dates, stored as epoch milliseconds.
 */
public final class VideoData {
   public static Date toDate(Long time) {
      return time == null ? null : new Date(time);
   }
}
