/*
 * One function object whose behaviour is chosen by kind. Kinds 0 and 1 turn an integer argument,
 * through the settings' name table, into a class id and look up its classifier. Any other kind
 * builds an output path from a ProtoEntry argument using the settings' TaggedWrapper.
 */
package proto.descriptor

import app.descriptors2.AliasDescriptor
import app.render.TaggedWrapper
import com.google.android.gms.internal.measurement.f1_2
import modules.ModuleLookup
import paths.OutputPathBuilder
import proto.ProtoEntry
import tables.NameTable

class DescriptorLambda(val context: GroupSummary, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                // For kinds 0 and 1 the argument must be a Number, otherwise the cast throws
                // ClassCastException.
                val classId = f1_2.m(context.settings.nameTable as NameTable, (p1 as Number).toInt())
                // Local ids are resolved through the view model, and all others through
                // ModuleLookup over its descriptors.
                val desc = (context.settings.viewModel as DiveViewModel).let { if (classId.isLocal) it.resolveLocal(classId) else ModuleLookup.findClassifier(it.descriptors, classId) }
                desc
            }
            1 ->  {
                val classId = f1_2.m(context.settings.nameTable as NameTable, (p1 as Number).toInt())
                // Local ids give null, and so does any found descriptor that is not an
                // AliasDescriptor.
                val desc = (context.settings.viewModel as DiveViewModel).let { if (classId.isLocal) null else ModuleLookup.findClassifier(it.descriptors, classId) } as? AliasDescriptor
                desc
            }
            else -> OutputPathBuilder.build(p1 as ProtoEntry, context.settings.wrapper as TaggedWrapper)
        }
}
