// Stand-in for merged kotlin-reflect internals (not served under this name): a value parameter of a function.
package app.parameters

class ValueParameter(
    @JvmField val owner: Any?,
    @JvmField val original: ValueParameter?,
    @JvmField val index: Int,
    @JvmField val annotations: Any?,
    @JvmField val name: names.Name,
    @JvmField val type: Any?,
    @JvmField val declaresDefaultValue: Boolean,
    @JvmField val isCrossinline: Boolean,
    @JvmField val isNoinline: Boolean,
    @JvmField val varargElementType: Any?,
    @JvmField val source: app.descriptors2.SourceElement,
)
