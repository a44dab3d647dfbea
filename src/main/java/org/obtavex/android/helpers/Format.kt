/*
 * Formats dates as text with a new SimpleDateFormat on each call, using the default locale and
 * time zone. The nullable variants return an empty string for null.
 */
package org.obtavex.android.helpers

import java.text.SimpleDateFormat
import java.util.Date

class Format {

    companion object {

        fun dateTimeFromDate(date: Date?): String {
            if (date == null) return ""
            // The pattern gives a two-digit month, day and year, then 12-hour time with an AM/PM
            // marker.
            val dateFormat = SimpleDateFormat("MM/dd/yy h:mm a")
            return dateFormat.format(date)
        }

        fun timeFromDate(date: Date): String {
            val dateFormat = SimpleDateFormat("h:mm a")
            return dateFormat.format(date)
        }

        fun dateFromDate(date: Date?): String {
            if (date == null) return ""
            val dateFormat = SimpleDateFormat("MM/dd/yy")
            return dateFormat.format(date)
        }
    }
}
