// Stand-in for kotlin-reflect's type-enhancement qualifiers (JavaTypeQualifiers and the indexed computation; not served under these names).
package app.qualifiers

import app.typeenhance.TypeContext
import app.types.KotlinType

/** Nullability and mutability read from annotations; NONE when nothing is known. */
class TypeQualifiers(@JvmField val nullable: Boolean?, @JvmField val mutable: Boolean?) {
    companion object {
        @JvmField
        val NONE = TypeQualifiers(null, null)
    }
}

interface IndexedQualifiers {
    val qualifiersByIndex: Map<Int, TypeQualifiers>?
}

interface TypeEnhancer {
    val typeContext: TypeContext
}

interface TypeEntry {
    val type: KotlinType?
}
