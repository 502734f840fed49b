// Stand-in for merged kotlin-reflect internals (not served under these names): descriptor implementations.
package l3

/** A module: m its dependencies (d: the modules), n its package fragment provider, getName() its name. */
class C_2(private val name: H3.g, private val builtIns: h3.k_2) : i3.b_2 {
    @JvmField var m: Dependencies? = null
    @JvmField var n: Any? = null
    private var valid = true

    class Dependencies(@JvmField val d: List<Any?>)

    fun getName(): H3.g = name

    /** Fails once the module was made invalid. */
    fun S0() {
        if (!valid) throw IllegalStateException("Accessing invalid module descriptor $this")
    }

    /** The built-ins the module sees. */
    fun g(): h3.k_2 = builtIns

    /** The package view of fqName in this module. */
    fun i(fqName: Any?): U_2 = U_2(this, fqName)

    override fun toString(): String = name.b
}

/** A package view: w lazily lists its fragments, k() its member scope. */
class U_2(@JvmField val module: C_2, @JvmField val fqName: Any?) {
    @JvmField val w: Lazy<Any?> = lazy { emptyList<Any?>() }

    fun k(): Any? = fqName
}

/** A package fragment provider made of several providers. */
class o(@JvmField val providers: List<Any?>, @JvmField val debugName: String)

/** A value parameter. */
class V_2(
    @JvmField val owner: i3.b_2,
    @JvmField val original: V_2?,
    @JvmField val j: Int,
    @JvmField val annotations: Any?,
    @JvmField val name: Any?,
    @JvmField val type: Y3.z_2,
    private val declaresDefaultValue: Boolean,
    @JvmField val n: Boolean,
    @JvmField val s: Boolean,
    @JvmField val t: Any?,
    @JvmField val source: Any?,
) {
    fun U0(): Boolean = declaresDefaultValue
}

/** A type alias: h the storage manager, j its visibility, m() its type parameters. */
open class f(@JvmField val h: Any?, @JvmField val j: Any?, private val typeParameters: List<Any?>, private val source: Any?) {
    fun getSource(): Any? = source
    fun m(): List<Any?> = typeParameters
}

/** A class constructor; b_4 substitutes it, null when that fails. */
interface l_2 {
    fun b_4(substitutor: Y3.c0_2): l_2?
}

/** A class constructor descriptor. */
open class w_2(
    private val kind: Any?,
    private val valueParameters: List<Any?>?,
    @JvmField val t: x_2?,
    @JvmField val m: ReturnType,
    private val contextReceivers: List<Any?>,
) : l_2 {
    class ReturnType(private val type: Any?) {
        fun V(): Any? = type
    }

    fun j(): Any? = kind
    fun S(): List<Any?>? = valueParameters
    fun j0(): List<Any?> = contextReceivers

    override fun b_4(substitutor: Y3.c0_2): l_2? = this

    companion object {
        /** Reports a null argument of the given index. */
        @JvmStatic
        fun F0(index: Int) {
            throw IllegalArgumentException("Argument $index must not be null")
        }

        /** Copies value parameters to a new owner, substituting their types; null when one fails. */
        @JvmStatic
        fun X0(
            owner: Any?, valueParameters: List<Any?>, substitutor: Y3.c0_2,
            dropOriginal: Boolean, preserveSource: Boolean, wereChanged: BooleanArray?,
        ): List<Any?>? {
            val result = ArrayList<Any?>(valueParameters.size)
            for (parameter in valueParameters) {
                val old = parameter as V_2
                val type = substitutor.h(old.type, Y3.i0_2.IN_VARIANCE) ?: return null
                result.add(V_2(owner as i3.b_2, if (dropOriginal) null else old, old.j, old.annotations, old.name, type,
                    old.U0(), old.n, old.s, old.t, if (preserveSource) old.source else null))
            }
            return result
        }
    }
}

/** A receiver parameter: c() its type, T0() its value. */
class x_2(@JvmField val owner: Any?, private val value: Any?, @JvmField val annotations: Any?, @JvmField val name: Any?) {
    fun c(): Y3.z_2? = (value as? S3.a_2)?.type
    fun T0(): Any? = value
}

/** The constructor of a type alias. */
class S_2(
    @JvmField val storageManager: Any?,
    @JvmField val typeAlias: f,
    @JvmField val underlying: l_2,
    @JvmField val original: S_2?,
    @JvmField val annotations: Any?,
    @JvmField val kind: Any?,
    @JvmField val source: Any?,
) {
    @JvmField var dispatchReceiver: Any? = null
    @JvmField var contextReceivers: List<Any?> = emptyList()
    @JvmField var typeParameters: List<Any?> = emptyList()
    @JvmField var valueParameters: List<Any?> = emptyList()
    @JvmField var returnType: Any? = null
    @JvmField var modality: Any? = null
    @JvmField var visibility: Any? = null

    fun Y0(
        dispatchReceiver: Any?, extensionReceiver: Any?, contextReceivers: List<Any?>, typeParameters: List<Any?>,
        valueParameters: List<Any?>, returnType: Any?, modality: Any?, visibility: Any?,
    ) {
        this.dispatchReceiver = dispatchReceiver
        this.contextReceivers = contextReceivers
        this.typeParameters = typeParameters
        this.valueParameters = valueParameters
        this.returnType = returnType
        this.modality = modality
        this.visibility = visibility
    }
}
