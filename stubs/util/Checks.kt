// Stand-in for play-services-basement's Preconditions (not served under this name).
package util

object Checks {
    @JvmStatic
    fun <T> notNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
