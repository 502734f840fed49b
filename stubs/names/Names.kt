// Stand-in for merged kotlin-reflect internals (not served under these names): names, qualified names and class ids.
package names

/** A simple name; special names are written in angle brackets, like "<init>". */
class Name private constructor(private val name: String, @JvmField val isSpecial: Boolean) {
    fun asString(): String = name

    val special: Boolean get() = isSpecial

    /** The name as an identifier; fails for a special name. */
    fun identifier(): String {
        check(!isSpecial) { "not identifier: $this" }
        return name
    }

    override fun equals(other: Any?): Boolean = other is Name && other.name == name && other.isSpecial == isSpecial
    override fun hashCode(): Int = name.hashCode() * 31 + isSpecial.hashCode()
    override fun toString(): String = name

    companion object {
        @JvmStatic
        fun identifier(name: String): Name = Name(name, false)

        @JvmStatic
        fun special(name: String): Name {
            require(name.startsWith("<")) { "special name must start with '<': $name" }
            return Name(name, true)
        }

        /** A special name for "<...>", else an identifier. */
        @JvmStatic
        fun of(name: String): Name = if (name.startsWith("<")) special(name) else identifier(name)

        /** True for a name that can be an identifier on the JVM. */
        @JvmStatic
        fun isValid(name: String?): Boolean =
            name != null && name.isNotEmpty() && !name.startsWith("<") && name.none { it == '.' || it == '/' || it == '\\' }
    }
}

/** A dotted qualified name; the root is the empty one. */
class FqName(private val fqName: String) {
    val isRoot: Boolean get() = fqName.isEmpty()

    fun asString(): String = fqName

    fun parent(): FqName {
        check(!isRoot) { "root" }
        val cut = fqName.lastIndexOf('.')
        return if (cut < 0) FqName("") else FqName(fqName.substring(0, cut))
    }

    fun child(name: Name): FqName = FqName(if (isRoot) name.asString() else fqName + "." + name.asString())

    fun shortName(): Name = Name.identifier(fqName.substring(fqName.lastIndexOf('.') + 1))

    override fun equals(other: Any?): Boolean = other is FqName && other.fqName == fqName
    override fun hashCode(): Int = fqName.hashCode()
    override fun toString(): String = fqName
}

/** A class id: its package, its name relative to the package, and whether it is local. */
class ClassId(@JvmField val packageFqName: FqName, private val relativeClassName: FqName, @JvmField val isLocal: Boolean) {
    /** A top-level class of the package. */
    constructor(packageFqName: FqName, topLevelName: Name) : this(packageFqName, FqName(topLevelName.asString()), false)

    fun getRelativeClassName(): FqName = relativeClassName

    val relativeName: FqName get() = relativeClassName

    /** The class that contains this one, null for a top-level class. */
    val outerClassId: ClassId?
        get() {
            val parent = relativeClassName.parent()
            return if (parent.isRoot) null else ClassId(packageFqName, parent, isLocal)
        }

    fun createNestedClassId(name: Name): ClassId = ClassId(packageFqName, relativeClassName.child(name), isLocal)

    override fun equals(other: Any?): Boolean =
        other is ClassId && other.packageFqName == packageFqName && other.relativeClassName == relativeClassName && other.isLocal == isLocal
    override fun hashCode(): Int = (packageFqName.hashCode() * 31 + relativeClassName.hashCode()) * 31 + isLocal.hashCode()
    override fun toString(): String =
        if (packageFqName.isRoot) relativeClassName.asString()
        else packageFqName.asString().replace('.', '/') + "/" + relativeClassName.asString()
}
