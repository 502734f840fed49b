// Stand-in for merged play-services-measurement internals (not served under this name): argument checks of the measurement runtime.
package z

object b_2 {
    /** Fails unless a call to name got exactly count arguments. */
    @JvmStatic
    fun J(name: String, count: Int, args: List<*>) {
        if (args.size != count) {
            throw IllegalArgumentException("$name operation requires $count parameters found ${args.size}")
        }
    }
}
