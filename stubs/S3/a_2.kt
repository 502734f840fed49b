// Stand-in for merged kotlin-reflect internals (not served under this name): a context receiver value.
package S3

class a_2(@JvmField val owner: Any?, @JvmField val type: Y3.z_2, private val label: Any?) {
    fun R0(): Any? = label
}
