// Stand-in for protobuf-lite internals merged into kotlin-reflect (not served under these names): messages with extensions.
package app.messages

/** An extension field: descriptor says whether it repeats; fromFieldValue turns a stored value into its type. */
class MessageExtension(@JvmField val descriptor: Descriptor) {
    class Descriptor(@JvmField val isRepeated: Boolean)

    fun fromFieldValue(value: Any?): Any? = value
}

/** A message that can hold extension fields (extensions.fields, by descriptor). */
open class ExtensibleMessage {
    @JvmField val extensions = FieldTable()

    class FieldTable {
        @JvmField val fields = HashMap<Any?, Any?>()
    }

    fun verifyExtension(extension: MessageExtension) {}

    fun hasExtension(extension: MessageExtension): Boolean = extensions.fields.containsKey(extension.descriptor)

    fun getExtension(extension: MessageExtension): Any? = extension.fromFieldValue(extensions.fields[extension.descriptor])
}
