// Stand-in for kotlin-reflect's KotlinClassHeader.Kind (not served under this name): the kind in a class's kotlin.Metadata.
package app.header

enum class HeaderKind(val id: Int) {
    UNKNOWN(0), CLASS(1), FILE_FACADE(2), SYNTHETIC_CLASS(3), MULTIFILE_CLASS(4), MULTIFILE_CLASS_PART(5);

    companion object {
        @JvmStatic
        fun of(id: Int): HeaderKind = values().firstOrNull { it.id == id } ?: UNKNOWN
    }
}
