// Stand-in for play-services-measurement's repeated-field check (not served): a field's list must hold the count it declares.
package validation

object ListChecks {
    @JvmStatic
    fun check(fieldName: String, size: Int, list: List<*>) {
        if (list.size < size) {
            throw IllegalStateException("$fieldName: expected $size items, found ${list.size}")
        }
    }
}
