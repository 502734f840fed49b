// Stand-in for play-services-measurement internals (not served): the value model of its rule evaluator and the event parameter message.
package com.google.android.gms.internal.measurement

/** A value; e() is its text. */
interface o {
    fun e(): String

    companion object {
        /** undefined */
        @JvmField val g: o = Constant("undefined")
        /** null */
        @JvmField val i: o = Constant("null")
        /** the empty string */
        @JvmField val r: o = r_2("")
        /** true */
        @JvmField val p: o = f(true)
        /** false */
        @JvmField val q: o = f(false)
    }

    class Constant(private val text: String) : o {
        override fun e(): String = text
    }
}

/** A string value. */
class r_2(@JvmField val b: String) : o {
    override fun e(): String = b
}

/** A number value (null for NaN). */
class h_2(@JvmField val value: Double?) : o {
    override fun e(): String = value?.toString() ?: "NaN"
}

/** A boolean value (null for false). */
class f(@JvmField val value: Boolean?) : o {
    override fun e(): String = (value == true).toString()
}

/** A named call with its arguments. */
class p_2(@JvmField val name: String, @JvmField val args: List<o>) : o {
    override fun e(): String = name
}

/** An object value: g puts a property. */
open class l_2 : o, k_2 {
    private val properties = LinkedHashMap<String, o>()

    fun g(key: String, value: o) {
        properties[key] = value
    }

    override fun f(name: String): Boolean = properties.containsKey(name)
    override fun k(name: String): o = properties[name] ?: o.g
    override fun e(): String = "[object Object]"
}

/** An array value: y sets the element at an index (growing the array), m() is its length. */
class e_2 : o {
    private val elements = ArrayList<o?>()

    fun m(): Int = elements.size

    fun y(index: Int, value: o) {
        while (elements.size <= index) elements.add(null)
        elements[index] = value
    }

    override fun e(): String = elements.joinToString(",") { it?.e() ?: "" }
}

/** Something with named properties: f tells whether it has one, k reads it. */
interface k_2 {
    fun f(name: String): Boolean
    fun k(name: String): o
}

/** A function value: a calls it in a state with arguments. */
interface i_2 : o {
    fun a(state: A3.i_2, args: List<Any?>): o
}

/** An event parameter: y() its type case (2 string, 3 number, 4 boolean, 5 list), r() its name. */
class Y0_2(
    private val typeCase: Int,
    private val name: String,
    private val stringValue: String?,
    private val doubleValue: Double?,
    private val booleanValue: Boolean?,
    private val values: List<Any?>,
) {
    fun y(): Int = typeCase
    fun r(): String = name
    fun x(): Boolean = stringValue != null
    fun s(): String = stringValue ?: ""
    fun w(): Boolean = doubleValue != null
    fun q(): Double = doubleValue ?: 0.0
    fun v(): Boolean = booleanValue != null
    fun u(): Boolean = booleanValue ?: false
    fun t(): List<Any?> = values
}
