// Stand-in for kotlin-reflect's lazy Java resolution (LazyJavaClassMemberScope, LazyJavaPackageScope,
// LazyJavaClassDescriptor, JavaAnnotationDescriptor and the class lookup results; not served under these names).
package app.lazyjava

import app.annotations.AnnotationDescriptor
import app.context.JavaResolverContext
import app.declarations.ClassDescriptor
import app.impl.SimpleFunctionDescriptor
import app.lookup.LookupOutcome
import app.storage.LazyValue
import app.structure.ReflectJavaClass
import java.lang.annotation.ElementType
import java.lang.reflect.Field
import names.FqName
import names.Name

/** A class looked up in a package by name, with its Java class when the caller already has it. */
class ClassLookupRequest(@JvmField val name: Name, @JvmField val javaClass: ReflectJavaClass?)

class FoundOutcome(@JvmField val descriptor: ClassDescriptor) : LookupOutcome

object NotFoundOutcome : LookupOutcome

object SyntheticOutcome : LookupOutcome

/** A Java annotation instance; a type-use annotation is one whose @Target lists TYPE_USE. */
class JavaAnnotationDescriptor(@JvmField val annotation: Annotation) : AnnotationDescriptor {
    override val allValueArguments: Map<Name, Any?>
        get() = annotation.annotationClass.java.declaredMethods.associate { Name.identifier(it.name) to it.invoke(annotation) }

    val isTypeUseAnnotation: Boolean
        get() = annotation.annotationClass.java.getAnnotation(java.lang.annotation.Target::class.java)
            ?.value?.contains(ElementType.TYPE_USE) == true
}

/** A Java class seen as a class descriptor; its container is the outer class or the package fragment. */
class JavaClassDescriptor(
    @JvmField val context: JavaResolverContext,
    override val containingDeclaration: Any?,
    @JvmField val javaClass: ReflectJavaClass,
    @JvmField val additionalSupertype: ClassDescriptor?
) : ClassDescriptor {
    override val name: Name get() = javaClass.fqName.shortName()
}

interface JavaPackageFragment {
    val fqName: FqName
}

interface JavaClassMemberScope {
    val ownerDescriptor: ClassDescriptor
    val functions: List<SimpleFunctionDescriptor>
    val supertypeScopes: List<JavaClassMemberScope>
    val nestedClassIndex: LazyValue<Set<Name>>
    val generatedNestedClassNames: LazyValue<Set<Name>>
    val enumEntryIndex: LazyValue<Map<Name, Field>>

    companion object {
        @JvmStatic
        fun functionsByName(scope: JavaClassMemberScope, name: Name): List<SimpleFunctionDescriptor> =
            scope.functions.filter { it.name == name }

        @JvmStatic
        fun functionsInSupertypes(scope: JavaClassMemberScope, name: Name): List<SimpleFunctionDescriptor> =
            scope.supertypeScopes.flatMap { functionsByName(it, name) }
    }
}

interface JavaPackageScope {
    val ownerFragment: JavaPackageFragment
    val context: JavaResolverContext
    val metadataVersion: IntArray

    companion object {
        @JvmStatic
        fun jvmMetadataVersion(scope: JavaPackageScope): IntArray = scope.metadataVersion
    }
}

/** Kind 2: the member names of an enum class (its entries and its functions). */
class ScopeLambda(val scope: JavaClassMemberScope, val kind: Int) : () -> Set<Name> {
    override fun invoke(): Set<Name> {
        require(kind == 2) { "unknown kind $kind" }
        return scope.enumEntryIndex().keys + scope.functions.map { it.name }
    }
}
