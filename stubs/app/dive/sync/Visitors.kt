// Stand-in for merged kotlin-reflect internals (not served under these names): the visitors that read annotation arguments of a binary class.
package app.dive.sync

import constants.ClassLiteralValue
import names.ClassId
import names.Name

/** Gets the arguments of one annotation. */
interface ArgumentVisitor {
    fun storeValue(name: Name?, value: Any?)
    fun addMapping(subDescriptorID: Name?, regionId: ClassId?, mappingType: Name?)
    fun resolve(key: Name?): ArrayArgumentVisitor?
    fun writeValue(key: Name?, value: ClassLiteralValue?)
    fun createChild(key: ClassId?, value: Name?): ArgumentVisitor?
    fun storeResult()
}

/** Gets the elements of one array argument. */
interface ArrayArgumentVisitor

/** Collects the arguments of an annotation; collect() runs when all were read. */
abstract class BaseAnnotationCollector(@JvmField val loader: com.google.android.gms.internal.firebase_auth_api.E1) {
    abstract fun collect()
}
