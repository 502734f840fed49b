/*
 * Serializes an enum-entries list as just the enum's class. On read, it rebuilds the list from
 * that class's constants through PickerState.entriesOf.
 */
package app.util.enums

import app.picker.PickerState
import java.io.Serializable

class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    private val enumClass: Class<E> = entries::class.java.componentType!! as Class<E>

    private fun readResolve(): Any = PickerState.entriesOf(enumClass.enumConstants)

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
