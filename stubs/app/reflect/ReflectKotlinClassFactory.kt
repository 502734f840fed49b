// Stand-in for kotlin-reflect's ReflectKotlinClass.Factory (not served under this name).
package app.reflect

import app.header.HeaderKind
import app.kotlinclass.ReflectKotlinClass

object ReflectKotlinClassFactory {
    /** The Kotlin view of a class, or null for a class without kotlin.Metadata (a plain Java class). */
    @JvmStatic
    fun create(klass: Class<*>): ReflectKotlinClass? {
        val metadata = klass.getAnnotation(Metadata::class.java) ?: return null
        return ReflectKotlinClass(klass, ReflectKotlinClass.Header(HeaderKind.of(metadata.kind)))
    }
}
