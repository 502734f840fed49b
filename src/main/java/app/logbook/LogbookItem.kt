/*
 * Wraps a Logbook for list display and precomputes its start and end times as "HH:mm" text from
 * "yyyy-MM-dd HH:mm:ss" timestamps, so a start ending in "09:05:00" shows "09:05". The index field
 * is filled in by the code that builds the group summaries.
 */
package app.logbook

import com.ao.minevel.data.Entity.Logbook
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogbookItem(val logbook: Logbook) {

    var startTime = ""
    var endTime = ""
    var index = 0
    val divingTime = logbook.divingTime

    init {
        // A fixed English locale keeps parsing and the digits the same whatever the device locale
        // is.
        val currentLocale = Locale.ENGLISH
        val dateFormatIn = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", currentLocale)
        val dateFormatOut = SimpleDateFormat("HH:mm", currentLocale)
        val startDate: Date
        val endDate: Date
        // Both times are formatted only after both parses succeed, so one bad timestamp leaves
        // both times empty.
        try {
            startDate = dateFormatIn.parse(logbook.startDate)
            endDate = dateFormatIn.parse(logbook.endDate)
            startTime = dateFormatOut.format(startDate)
            endTime = dateFormatOut.format(endDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
}
