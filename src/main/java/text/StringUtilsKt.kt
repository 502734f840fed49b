/*
 * Null-safe endsWith: a null text never matches any suffix.
 */
package text

object StringUtilsKt {
    @JvmStatic
    fun endsWith(text: String?, suffix: String, ignoreCase: Boolean): Boolean =
        text != null && text.endsWith(suffix, ignoreCase)
}
