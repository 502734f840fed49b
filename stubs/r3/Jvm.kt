// Stand-in for merged kotlin-reflect internals (not served under these names): built-in members with JVM names of their own, and nullability settings.
package r3

/** Built-in collection members whose JVM signature differs (d: their names, c: their qualified names). */
object g {
    @JvmField
    val d: Set<Any?> = setOf("remove", "get", "contains", "containsKey", "containsValue", "indexOf", "lastIndexOf", "removeAt")

    @JvmField
    val c: Set<Any?> = setOf(
        H3.c("kotlin.collections.MutableCollection.remove"),
        H3.c("kotlin.collections.Map.get"),
        H3.c("kotlin.collections.Collection.contains"),
        H3.c("kotlin.collections.Map.containsKey"),
        H3.c("kotlin.collections.Map.containsValue"),
        H3.c("kotlin.collections.List.indexOf"),
        H3.c("kotlin.collections.List.lastIndexOf"),
        H3.c("kotlin.collections.MutableList.removeAt")
    )
}

/** One report level with its description. */
class C_2(@JvmField val description: String)

/** The report levels: a_3 the global one, b the one under migration, c one per annotation. */
class v_2(@JvmField val a_3: C_2, @JvmField val b: C_2?, @JvmField val c: Map<String, Any?>)
