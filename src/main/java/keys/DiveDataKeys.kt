package keys

/**
 * Property-name sets for ModelMapper: the names listed are left out when one model is copied into
 * another. Passing DiveDataKeys itself means DEFAULT.
 */
object DiveDataKeys {
    @JvmField
    val NONE: Set<String> = emptySet()

    @JvmField
    val DEFAULT: Set<String> = emptySet()

    /** MediaDTO fields that MediaCompactDTO does not carry. */
    @JvmField
    val mediaCompact: Set<String> = setOf("fileName", "fileType", "status", "createDate")
}
