// Stand-in for merged kotlin-reflect internals (not served under these names): annotations of a declaration.
package app.tags

import names.FqName

/** One annotation, by the qualified name of its class. */
class Tag(private val fqName: FqName) {
    fun fqName(): FqName = fqName
}

/** The annotations of a declaration; findTag gives the one of a class. */
class TagList(private val tags: List<Tag>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = tags.iterator()

    fun findTag(fqName: FqName): Tag? = tags.firstOrNull { it.fqName() == fqName }
}

/** EMPTY: no annotations. */
object TagDefaults {
    @JvmField
    val EMPTY = TagList(emptyList())
}
