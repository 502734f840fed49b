// Stand-in for a merged kotlin-reflect internal lambda (not served under this name): writes each parameter's JVM type as it is.
package app.dive.sync

class SeparatorTransform : (String) -> CharSequence {
    override fun invoke(type: String): CharSequence = type

    companion object {
        @JvmField
        val INSTANCE = SeparatorTransform()
    }
}
