// Stand-in for merged kotlin-reflect internals (not served under this name): class ids the JVM loader treats specially.
package jvm

import names.ClassId
import names.FqName

object SpecialClassIds {
    @JvmField
    val repeatableAnnotation: ClassId = ClassId(FqName("java.lang.annotation"), FqName("Repeatable"), false)
}
