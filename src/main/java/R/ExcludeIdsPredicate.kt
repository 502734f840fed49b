/*
 * Keeps only items whose logId is not in the excluded set, casting to Logbook for kind 0 and to
 * Divedata otherwise.
 */
package R

import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook

class ExcludeIdsPredicate(private val excludedIds: Set<Any?>, private val kind: Int) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean = when (kind) {
        0 -> (item as Logbook).logId !in excludedIds
        else -> (item as Divedata).logId !in excludedIds
    }
}
