package O4

/**
 * Statics the minifier merged into one class: an argument check n0(), and the receiver parameter
 * factory x() of the reflection internals.
 */
object h_2 {

    /** Fails when value is empty; name tells which argument it is. */
    @JvmStatic
    fun n0(value: String?, name: String) {
        if (value == null || value.isEmpty()) {
            throw IllegalArgumentException("$name must not be empty")
        }
    }

    /** The receiver parameter of owner for type, or null when there is no type. */
    @JvmStatic
    fun x(owner: Any?, type: Y3.z_2?, annotations: Any?): l3.x_2? =
        if (type == null) null else l3.x_2(owner, S3.a_2(owner, type, null), annotations, null)
}
