// Stand-in for kotlin-reflect's ReflectJavaClass (not served under this name): a Java class seen through reflection.
package app.structure

import names.FqName

class ReflectJavaClass(@JvmField val klass: Class<*>) {
    /** Nested classes are dotted: a.b.Outer$Inner gives a.b.Outer.Inner. */
    val fqName: FqName get() = FqName(klass.name.replace('$', '.'))

    override fun toString(): String = javaClass.name + ": " + klass
}
