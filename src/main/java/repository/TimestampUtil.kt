
/*
 * Stamps the current time as second-precision "yyyy-MM-ddTHH:mm:ss" text in Asia/Seoul time, with
 * no zone offset written.
 */
package repository

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

private val formatter: SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("Asia/Seoul")
    }

fun DialogCallback.currentTimestamp(): String {
    return formatter.format(Date())
}
