/*
 * Formats dates with a new SimpleDateFormat each call, in the default locale and, unless a zone is
 * given, the default time zone.
 */
package org.obtavex.android.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

fun Date.getTimeComponentText(): String {
    // A 12-hour time without the marker: 14:05 gives "2:05", and getAmPmText gives "PM".
    val simpleDateFormat = SimpleDateFormat("h:mm")
    return simpleDateFormat.format(this)
}

fun Date.getAmPmText(): String {
    val simpleDateFormat = SimpleDateFormat("a")
    return simpleDateFormat.format(this)
}

fun Date.toStringWithFormat(format: String): String {
    val simpleDateFormat = SimpleDateFormat(format)
    return simpleDateFormat.format(this)
}

fun Date.toStringWithFormat(format: String, timezone: String): String {
    val simpleDateFormat = SimpleDateFormat(format)
    simpleDateFormat.timeZone = TimeZone.getTimeZone(timezone)
    return simpleDateFormat.format(this)
}
