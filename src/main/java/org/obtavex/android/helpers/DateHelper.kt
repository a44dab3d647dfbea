/*
 * Reports the default time zone's UTC offset at the current instant, with daylight saving
 * included, in hours.
 */
package org.obtavex.android.helpers

import java.util.GregorianCalendar
import java.util.TimeZone

class DateHelper {

    companion object {

        fun getCurrentTimezoneOffset(): Float {
            val tz = TimeZone.getDefault()
            // Half-hour zones give fractions; for example, 19800000 ms becomes 5.5.
            return (tz.getOffset(GregorianCalendar.getInstance(tz).timeInMillis) / 3600000f) //Make it hours rather than milliseconds
        }
    }
}
