// Stand-in for merged kotlin-reflect internals (not served under these names): Java class and package scopes.
package v3

/** The static scope of a Java class. */
class D_2

/** A Java package scope: c holds its package (s: the package), b the components (b: their resolver). */
class d_2(@JvmField val c: Package, @JvmField val b: Components) {
    class Package(@JvmField val s: Any?)
    class Components(@JvmField val b: Any?)
}

/** The properties of a package scope, by index. */
object q_2 {
    @JvmField
    val x: Array<Any?> = arrayOf("binaryClasses")
}
