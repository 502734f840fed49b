/*
 * Orders items in one of many ways chosen by type, casting each argument to the class that type
 * expects. Types 0 and any unlisted value compare Size by area, smallest first. Type 1 compares
 * map entries by Int value. The log types compare dates, start times or titles with b before a, so
 * results run in descending order. Types 15 and 16 compare names in ascending order. Type 17
 * defers to PartialOrder. Types 18 and 19 compare array length and order. A wrong argument class
 * throws ClassCastException.
 */
package app.camera

import android.util.Size
import app.descriptors2.PartialOrder
import app.descriptors2.Visibility as PartiallyOrdered
import app.elements.impl.NamedElementImpl
import app.logbook.DayLogSummary
import app.logbook.FileStatsHolder
import app.logbook.LogbookItem
import app.logbook.map.LogbookClusterItem
import app.ordering.OrderedEntry
import java.lang.reflect.Method
import java.util.Comparator

class SortComparator(private val type: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        when (type) {
            0 -> {
                // For example, 1920x1080 against 1280x720 gives 2073600 minus 921600, which is
                // positive, so the result is 1.
                val lhs = a as Size?
                val rhs = b as Size?
                // We cast here to ensure the multiplications won't overflow
                return java.lang.Long.signum(
                    lhs!!.width.toLong() * lhs.height
                                - rhs!!.width.toLong() * rhs.height
                )
            }
            1 -> {
                // The entry values must be non-null Ints; the cast is unchecked, so a wrong value
                // type fails only when compareTo runs.
                val o1 = a as Map.Entry<*, Int>?
                val o2 = b as Map.Entry<*, Int>?
                return o1!!.value.compareTo(o2!!.value)
            }
            // compareValues ranks null below any value, and the reversed arguments therefore place
            // summaries with a null date last.
            2, 3, 6, 7, 12, 13 -> return compareValues((b as DayLogSummary).date, (a as DayLogSummary).date)
            4 -> return compareValues((b as LogbookItem).logbook.startDate, (a as LogbookItem).logbook.startDate)
            9, 10 -> return compareValues((b as LogbookClusterItem).logbook.startDate, (a as LogbookClusterItem).logbook.startDate)
            5, 11 -> return compareValues((b as LogbookItem).startTime, (a as LogbookItem).startTime)
            8, 14 -> return compareValues((b as FileStatsHolder).title, (a as FileStatsHolder).title)
            15 -> return compareValues((a as Method).name, (b as Method).name)
            16 -> return compareValues((a as NamedElementImpl).name, (b as NamedElementImpl).name)
            17 -> {
                // A null result from PartialOrder is treated as equal.
                val sort = PartialOrder.compare(a as PartiallyOrdered?, b as PartiallyOrdered?)
                return sort ?: 0
            }
            // Both sizes are non-negative, so their difference fits in an Int.
            18 -> return (a as ByteArray?)!!.size - (b as ByteArray?)!!.size
            // A smaller order value sorts first.
            19 -> return (a as OrderedEntry?)!!.order - (b as OrderedEntry?)!!.order
            else -> return compareValues(
                (a as Size).height * a.width,
                (b as Size).height * b.width
            )
        }
    }
}
