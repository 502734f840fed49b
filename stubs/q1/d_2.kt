// Stand-in for merged kotlin-reflect internals (not served under this name): reads a lazily computed value.
package q1

object d_2 {
    /** The value of a lazy or a function holder; property names which one is read. */
    @JvmStatic
    fun x(holder: Any?, property: Any?): Any? = when (holder) {
        is Lazy<*> -> holder.value
        is Function0<*> -> holder.invoke()
        else -> holder
    }
}
