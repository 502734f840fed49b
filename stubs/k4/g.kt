// Stand-in for merged kotlin stdlib internals (not served under this name): string helpers.
package k4

object g {
    /** True when text starts with prefix. */
    @JvmStatic
    fun f0(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}
