/*
 * Converts keys to and from an escaped form by swapping six characters for six sequences, paired
 * by position and applied in list order. Forward turns "a.b/c" into "a--b-|-c", and reverse turns
 * that back into "a.b/c".
 */
package app.sync3

abstract class FirebaseKeySanitizer {

    companion object {

        // forward swaps . / # $ [ ] for their escape sequences; otherwise the escapes are swapped back
        @JvmStatic
        fun sanitizeKey(key: String, forward: Boolean): String {
            var result: String = key
            val toBeReplaced: List<String> = if (forward)
                arrayListOf(".", "/", "#", "$", "[", "]")
            else
                arrayListOf("--", "-|-", "-^-", "-SS-", "-<-", "->-")
            val replacements: List<String> = if (forward)
                arrayListOf("--", "-|-", "-^-", "-SS-", "-<-", "->-")
            else
                arrayListOf(".", "/", "#", "$", "[", "]")
            // idx keeps each pattern matched to the replacement at the same index, so it advances
            // even when a pattern is absent from the key.
            var idx: Int = 0
            for (replaceStr in toBeReplaced) {
                if (result.contains(replaceStr, false)) {
                    val replaceByStr: String = replacements[idx]
                    result = result.replace(replaceStr, replaceByStr)
                }
                idx++
            }
            return result
        }
    }
}
