// Stand-in for datatransport-runtime's TransportContext (not served under this name): the backend and priority
// events are stored and sent under; SimpleTransportContext is its plain value form.
package transport

import model.Priority

abstract class TransportContext {
    abstract val backendName: String
    abstract val priority: Priority

    fun withPriority(priority: Priority): TransportContext = SimpleTransportContext(backendName, priority)
}

data class SimpleTransportContext(override val backendName: String, override val priority: Priority) : TransportContext()
