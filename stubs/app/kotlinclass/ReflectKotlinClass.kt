// Stand-in for kotlin-reflect's ReflectKotlinClass (not served under this name): a loaded class with its kotlin.Metadata header.
package app.kotlinclass

import app.header.HeaderKind

class ReflectKotlinClass(@JvmField val klass: Class<*>, @JvmField val classHeader: Header) {
    class Header(@JvmField val kind: HeaderKind)

    override fun toString(): String = javaClass.name + ": " + klass
}
