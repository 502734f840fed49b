// Stand-in for kotlin-reflect's KotlinType and TypeConstructor (not served under these names).
package app.types

import app.declarations.ClassDescriptor

interface KotlinType {
    fun typeConstructor(): TypeConstructor
}

interface TypeConstructor {
    fun declarationDescriptor(): ClassDescriptor?
}
