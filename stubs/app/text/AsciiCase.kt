// Stand-in for merged kotlin-reflect internals (not served under this name): ASCII-only case helpers.
package app.text

object AsciiCase {
    @JvmStatic
    fun isUpperCaseAt(index: Int, text: String): Boolean = text[index] in 'A'..'Z'

    @JvmStatic
    fun lowerCaseAscii(text: String): String {
        val builder = StringBuilder(text.length)
        for (c in text) builder.append(if (c in 'A'..'Z') c + 32 else c)
        return builder.toString()
    }
}
