package paths

/**
 * Fills a path template (see PathTemplates): ":uid" becomes the user id and the last other
 * placeholder the item id. The template array is filled in place and returned.
 */
class PathBuilder(private val kind: Int) {

    companion object {
        @JvmField
        var instance: PathBuilder? = null

        @JvmStatic
        fun build(template: Array<String>, userId: String?, itemId: String?): Array<String> {
            for (i in template.indices) {
                val segment = template[i]
                if (segment == ":uid") {
                    template[i] = userId ?: ""
                } else if (segment.startsWith(":")) {
                    template[i] = itemId ?: ""
                }
            }
            return template
        }
    }
}
