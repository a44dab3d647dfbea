package org.obtavex.android.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Convenience helper for converting strings to Dates and vice versa.
 */
public class DateHelper {
    /** Returns a date from the Timecode UTC String ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd'T'HH:mm:ss'Z'") */
    public static Date getDateFromUTCString(String dateString) throws ParseException {
        Date date = null;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The 'T' separator becomes a space and the trailing 'Z' is dropped, so
        // "yyyy-MM-dd'T'HH:mm:ss'Z'" input reads as "yyyy-MM-dd HH:mm:ss".
        dateString = dateString.replace("T", " ").replace("Z", "");
        date = format.parse(dateString);

        return date;
    }

    /**
     * Reads the text as UTC and returns that instant; text that cannot be parsed yields the
     * current time instead of an error.
     */
    public static Date getDateLocalFromUTCString(String dateString) throws ParseException {
        Date date = null;

        String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
        // Any '.' in the text selects the millisecond pattern, which then requires exactly three
        // fraction digits after the seconds.
        if(dateString.contains(".")) {
            // Dates with a fractional part carry milliseconds
            dateFormatPattern = "yyyy-MM-dd HH:mm:ss.SSS";
        }
        SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateString = dateString.replace("T", " ").replace("Z", "");
        try {
            date = format.parse(dateString);
        } catch(ParseException e) {
            // Falls back to now, so callers never receive a ParseException from this method.
            date = new Date();
        }

        return date;
    }

    /** Returns a formatted date string from the date using the format provided */
    public static String getFormattedStringFromDate(Date date, String dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
        return format.format(date);
    }

    /** Returns a timecode UTC string in the form "yyyy-MM-dd'T'HH:mm:ss'Z'" */
    public static String getUTCStringFromDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Get time string in the format mm:ss or hh:mm:ss from the number of seconds passed */
    public static String getTimeStringFromSeconds(Long seconds) {
        // seconds must not be null. Hours are not wrapped at 24: 3725 gives "01:02:05", 125 gives
        // "02:05", 90000 gives "25:00:00".
        Long remainingSeconds = seconds;
        Long secondsPart = remainingSeconds % 60;
        Long minutesPart = (remainingSeconds / 60) % 60;
        Long hoursPart = (remainingSeconds / 3600);

        if(hoursPart > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hoursPart, minutesPart, secondsPart);
        }
        return String.format(Locale.US, "%02d:%02d", minutesPart, secondsPart);
    }

    /** Get the days between two Dates */
    public static int getDaysBetweenDates(Date first, Date second) {
        // Uses the device's default zone. The result is first minus second, so it is positive when
        // first is later, and the division truncates toward zero.
        Calendar calendar = Calendar.getInstance();
        // Reset first date to 1 hour after midnight (handles Daylight Savings Time issue)
        calendar.setTime(first);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        first = calendar.getTime();
        // Reset second date to 1 hour after midnight (handles Daylight Savings Time issue)
        calendar.setTime(second);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        second = calendar.getTime();

        // Get the time in milliseconds & convert to days
        long days = (first.getTime() - second.getTime()) / (24 * 60 * 60 * 1000);
        return (int)days;
    }

    public static long getMinutesBetweenDates(Date startDate, Date endDate) {
        // endDate minus startDate, truncated toward zero: 90 s gives 1, and -90 s gives -1.
        long difference = endDate.getTime() - startDate.getTime();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(difference);

        return minutes;
    }

    public static double getCurrentTimezoneUTCOffset() {
        // Integer division keeps whole hours only, so a +5:30 zone (19,800,000 ms) returns 5.0,
        // while getCurrentTimezoneOffset returns 5.5.
        int offset = (TimeZone.getDefault().getRawOffset() / 1000 / 60 / 60);
        int dst = TimeZone.getDefault().getDSTSavings();
        if(dst != 0) {
            // DST savings are added only when the current moment falls in daylight time.
            if(TimeZone.getDefault().inDaylightTime(new Date())) {
                offset += (dst / 1000 / 60 / 60);
            }
        }
        return offset;
    }

    public static float getCurrentTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        // getOffset includes any daylight saving in effect at this moment, and the float keeps
        // fractional hours.
        int offSet = tz.getOffset(cal.getTimeInMillis());
        float hours = (float) offSet / (1000 * 60 * 60);
        return hours;
    }

    public static String getDiffStringBetweenDates(Date startDate, Date endDate) {
        return getDiffStringBetweenDates(startDate, endDate, false);
    }

    public static String getDiffStringBetweenDates(Date startDate, Date endDate, boolean short_diff) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Splits the span into days, hours, minutes and seconds: 93,784,000 ms gives 1 day, 2
        // hours, 3 minutes, 4 seconds.
        long elapsedDays = different / daysInMilli;
        different = different - (elapsedDays * daysInMilli);

        long elapsedHours = different / hoursInMilli;
        different = different - (elapsedHours * hoursInMilli);

        long elapsedMinutes = different / minutesInMilli;
        different = different - (elapsedMinutes * minutesInMilli);

        long elapsedSeconds = different / secondsInMilli;

        // Short form: the end date when a day or more away, otherwise a countdown (i.e. in 02:10:05)
        if(short_diff) {
            String diffStr = "";
            // The countdown never shows days, because any whole day takes the date branch instead;
            // both branches use Locale.US and the default zone.
            if(elapsedDays > 0) {
                diffStr = "on " + getFormattedStringFromDate(endDate, "MMMM dd") + " at " + getFormattedStringFromDate(endDate, "h:mma");
            } else {
                diffStr += "in " + String.format(Locale.US, "%02d", elapsedHours);
                diffStr += ":" + String.format(Locale.US, "%02d", elapsedMinutes);
                diffStr += ":" + String.format(Locale.US, "%02d", elapsedSeconds);
            }
            return diffStr;
        }

        // Used for displaying a verbose date between two dates (i.e. 2 hours, 10 minutes)
        String retString = "";
        if(elapsedDays > 0) {
            retString += elapsedDays + " day" + (elapsedDays == 1 ? "" : "s");
        }
        if(elapsedHours > 0) {
            if (retString.length() > 0) {
                retString += ", ";
            }
            retString += elapsedHours + " hour" + (elapsedHours == 1 ? "" : "s");
        }
        if(elapsedMinutes > 0) {
            if (retString.length() > 0) {
                retString += ", ";
            }
            retString += elapsedMinutes + " minute" + (elapsedMinutes == 1 ? "" : "s");
        }
        // Seconds appear only when days, hours and minutes are all zero; 93,784,000 ms gives "1
        // day, 2 hours, 3 minutes".
        if(retString.length() == 0) {
            retString = elapsedSeconds + " seconds";
        }
        return retString;
    }
}
