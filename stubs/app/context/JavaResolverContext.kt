// Stand-in for kotlin-reflect's LazyJavaResolverContext and JavaResolverComponents (not served under these names):
// the parts of the Java/Kotlin class resolver that the app's merged callbacks reach.
package app.context

import app.declarations.ClassDescriptor
import app.descriptors2.SourceElement
import app.kotlinclass.ReflectKotlinClass
import app.loading.ClassLoading
import app.reflect.ReflectKotlinClassFactory
import app.results.ClassLookupResult
import app.storage.LockBasedStorageManager
import java.lang.reflect.Field
import names.ClassId
import names.Name

interface JavaResolverContext {
    val components: JavaResolverComponents
}

interface JavaResolverComponents {
    val storageManager: LockBasedStorageManager
    val classFinder: ReflectJavaClassFinder
    val kotlinClassFinder: ReflectKotlinClassFinder
    val syntheticPartsProvider: SyntheticPartsProvider
    val sourceElementFactory: SourceElementFactory
    val deserializedResolver: DeserializedResolver
}

class ReflectJavaClassFinder(@JvmField val classLoader: ClassLoader)

class ReflectKotlinClassFinder(@JvmField val classLoader: ClassLoader) {
    /** Loads the class of that id by its binary name (nested classes joined by '$'); null when absent or not Kotlin. */
    fun findKotlinClassOrContent(classId: ClassId, metadataVersion: IntArray): ClassLookupResult? {
        val relative = classId.relativeName.asString().replace('.', '$')
        val binaryName = if (classId.packageFqName.isRoot) relative else classId.packageFqName.asString() + "." + relative
        val klass = ClassLoading.tryLoadClass(classLoader, binaryName) ?: return null
        val binaryClass = ReflectKotlinClassFactory.create(klass) ?: return null
        return ClassLookupResult(binaryClass, 5)
    }
}

interface SyntheticPartsProvider {
    fun generateNestedClass(context: JavaResolverContext, owner: ClassDescriptor, name: Name, result: MutableList<ClassDescriptor>)
}

interface SourceElementFactory {
    fun source(element: Field): SourceElement
}

interface DeserializedResolver {
    val components: DeserializationComponents

    /** The class's serialized data, or null when it has none. */
    fun readClassData(klass: ReflectKotlinClass): Any?
}

interface DeserializationComponents {
    val classDeserializer: ClassDeserializer
}

interface ClassDeserializer {
    fun deserializeClass(classId: ClassId, classData: Any): ClassDescriptor?
}
