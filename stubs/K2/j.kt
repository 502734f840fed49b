// Stand-in for merged kotlin stdlib internals (not served under this name): the set builder behind buildSet.
package K2

/** A set built on the backing map b; d is the empty built set. */
class j(@JvmField val b: Backing) {

    /** The backing map: b() ends building (it is read-only from then on), s is its size. */
    class Backing(@JvmField var s: Int) {
        @JvmField var readOnly = false

        fun b() {
            readOnly = true
        }
    }

    companion object {
        @JvmField
        val d: j = j(Backing(0).also { it.b() })
    }
}
