// Stand-in for kotlin-reflect's reflectClassUtil classId (not served under this name): the class id of a loaded class.
package app.structure

import names.ClassId
import names.FqName
import names.Name

object ReflectClassIds {
    @JvmStatic
    fun classId(klass: Class<*>): ClassId {
        val outer = klass.declaringClass
        return when {
            klass.isAnonymousClass || klass.isLocalClass -> {
                val pkg = klass.`package`?.name ?: ""
                ClassId(FqName(pkg), FqName(klass.name.substringAfterLast('.')), true)
            }
            outer != null -> classId(outer).createNestedClassId(Name.identifier(klass.simpleName))
            else -> ClassId(FqName(klass.`package`?.name ?: ""), Name.identifier(klass.simpleName))
        }
    }
}
