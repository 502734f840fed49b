package app.util

object TextUtils2 {
    /** The text without its common indent and without blank first and last lines. */
    @JvmStatic
    fun trimIndent(text: String): String = text.trimIndent()
}
