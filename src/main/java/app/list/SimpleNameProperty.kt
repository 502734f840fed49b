/*
 * Wraps any object so that invoking the wrapper returns the simple name of that object's runtime
 * class.
 */
package app.list

class SimpleNameProperty(private val receiver: Any) {

    fun receiverSimpleName(): String {
        return this.receiver.javaClass.simpleName
    }

    operator fun invoke(): Any {
        return receiverSimpleName()
    }
}
