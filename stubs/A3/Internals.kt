// Stand-in for merged library internals (not served under these names): an evaluation state of the measurement runtime, annotated descriptors and the type mapping settings of kotlin-reflect.
package A3

/** An evaluation state; f_2 holds its evaluator. */
class i_2(@JvmField var f_2: Any?)

/** A declaration with annotations. */
interface j {
    fun getAnnotations(): Any?
}

/** Type mapping settings; d is the default one. */
class n_2 {
    companion object {
        @JvmField
        val d: n_2 = n_2()
    }
}
