/*
 * Adds an annotation descriptor to the shared source list unless classFilter.h rejects the
 * annotation's class or, for the repeatable annotation, the class literal given as its "value"
 * argument. The arguments map is filled from outside before collect runs, for example by
 * LocalRequestInterceptor.storeResult.
 */
package app.dive.sync

import com.google.android.gms.internal.firebase_auth_api.E1

import annotations.AnnotationDescriptorImpl
import constants.KClassValue
import constants.NormalClassValue
import descriptors.ClassDescriptor
import app.descriptors2.SourceElement
import jvm.SpecialClassIds
import names.ClassId
import names.Name

import java.util.HashMap

/**
 * The base class receives the same classFilter. Each collect call that passes the filter appends
 * one AnnotationDescriptorImpl to the list it was given.
 */
class AnnotationCollector(
    @JvmField val classFilter: E1,
    @JvmField val annotationClass: ClassDescriptor,
    @JvmField val target: ClassId,
    @JvmField val source: MutableList<Any>,
    @JvmField val entries: SourceElement,
) : BaseAnnotationCollector(classFilter) {
    /**
     * Keyed by argument name. It starts empty and must be filled before collect, because collect
     * reads it and hands it to the descriptor it builds.
     */
    @JvmField
    val arguments: HashMap<Name, Any?> = hashMapOf()

    override fun collect() {
        val arguments = arguments

        // skip the annotation when its class, or the class given as its "value", is filtered
        var skipped = false
        // Only the repeatable annotation is checked through its "value" argument. Other targets
        // skip straight to the check on target itself.
        if (target == SpecialClassIds.repeatableAnnotation) {
            val value = arguments[Name.identifier("value")]
            // If "value" is missing or is not a class literal of a normal class, skipped stays
            // false and the annotation is then judged only by its own class.
            val classValue = value as? KClassValue
            if (classValue != null) {
                val normalClass = classValue.value as? NormalClassValue
                if (normalClass != null) {
                    skipped = classFilter.h(normalClass.literal.classId)
                }
            }
        }
        if (skipped) {
            return
        }
        // The annotation's own class is checked even when its "value" class passed.
        if (classFilter.h(target)) {
            return
        }

        // The same arguments map is handed over, so any entries added later also show in the
        // descriptor.
        source.add(
            AnnotationDescriptorImpl(
                annotationClass.getDefaultType(),
                arguments,
                entries,
            ),
        )
    }
}
