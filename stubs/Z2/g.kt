// Stand-in for merged kotlin stdlib internals (not served under this name): an int range from b to d.
package Z2

class g(@JvmField val b: Int, @JvmField val d: Int) {
    fun isEmpty(): Boolean = b > d
    override fun toString(): String = "$b..$d"
}
