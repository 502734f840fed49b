// Stand-in for kotlin-reflect's KotlinClassFinder.findKotlinClass (not served under this name).
package app.util

import app.context.ReflectKotlinClassFinder
import app.kotlinclass.ReflectKotlinClass
import names.ClassId

object ClassFinderUtils {
    @JvmStatic
    fun findKotlinClass(finder: ReflectKotlinClassFinder, classId: ClassId, metadataVersion: IntArray): ReflectKotlinClass? =
        finder.findKotlinClassOrContent(classId, metadataVersion)?.binaryClass
}
