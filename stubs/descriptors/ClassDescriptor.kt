// Stand-in for merged kotlin-reflect internals (not served under this name): a class declaration.
package descriptors

interface ClassDescriptor {
    fun getDefaultType(): Any?
}
