/*
 * Each kind casts both arguments to its expected type, so mixing element types throws
 * ClassCastException. Some kinds rely on the elements' own compareTo, while others compare a
 * derived key: a float, an area, a file name or a prefix of it.
 */
package app.reports

import android.util.Pair
import android.util.Size
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.io.File

/**
 * Comparator for several element types; [kind] selects which ordering is used.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
        0 -> {
            val p1 = o1 as InstrumentData
            val p2 = o2 as InstrumentData
            val handler = ANRHandler
            // While this returns true for ANRHandler, every pair compares as equal. A Throwable
            // from compareTo goes to handleThrowable and also gives 0.
            if (CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
                0
            } else {
                try {
                    // The arguments are reversed inside compareTo, so reports with a larger
                    // timestamp (newest first) come first; a missing timestamp sorts first.
                    return p1.compareTo(p2)
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, ANRHandler::class.java)
                }
                0
            }
        }
        1 -> {
            val p1 = o1 as InstrumentData
            val p2 = o2 as InstrumentData
            return p1.compareTo(p2)
        }
        2 -> {
            val file1 = o1 as String
            val file2 = o2 as String
            file1.compareTo(file2)
        }
        3 -> {
            val p1 = o1 as ErrorReportData
            val p2 = o2 as ErrorReportData
            val handler = ErrorReportHandler
            return p1.compareTo(p2)
        }
        4 -> {
            // Only first is compared, as a Float, in ascending order. Pairs with equal first
            // values compare equal whatever their second, and NaN sorts after every number.
            val v1 = o1 as Pair<*, *>
            val v2 = o2 as Pair<*, *>
            (v1.first as Number).toFloat().compareTo((v2.first as Number).toFloat())
        }
        5 -> {
            val resolution1 = o1 as Size
            val resolution2 = o2 as Size
            // Reading o2's area first reverses the order. For 1920x1080 against 1280x720,
            // 921600.compareTo(2073600) is negative, so the larger size sorts first.
            val area1 = resolution2.width * resolution2.height
            val area2 = resolution1.width * resolution1.height
            return area1.compareTo(area2)
        }
        6 -> {
            val f1 = o1 as File
            val f2 = o2 as File
            val charset = CrashlyticsReportPersistence.d
            // The arguments are reversed, so names sort in descending order, for example "b"
            // before "a".
            return f2.name.compareTo(f1.name)
        }
        7 -> {
            val f1 = o1 as File
            val f2 = o2 as File
            val charset = CrashlyticsReportPersistence.d
            // Only a fixed-length prefix is compared, so files that share it compare equal. A name
            // shorter than that length makes substring throw StringIndexOutOfBoundsException.
            val sub1 = f1.name.substring(0, CrashlyticsReportPersistence.e)
            val sub2 = f2.name.substring(0, CrashlyticsReportPersistence.e)
            return sub1.compareTo(sub2)
        }
        else -> {
            val attribute1 = o1 as CrashlyticsReport.CustomAttribute
            val attribute2 = o2 as CrashlyticsReport.CustomAttribute
            // Compares the values returned by b() on each attribute, in ascending order.
            return attribute1.b().compareTo(attribute2.b())
        }
    }
    }
}
