// Stand-in for play-services-base internals (not served under these names): the connection of an API client in the
// API manager. process() runs, in order, the calls left in pending while the client connected; client is the
// connected client.
package api

class ClientConnection(@JvmField val client: Client) {
    @JvmField
    val pending = ArrayDeque<Runnable>()

    /** A connected API client. */
    interface Client {
        fun disconnect(reason: String)
    }

    fun process() {
        while (true) {
            val call = synchronized(pending) { pending.removeFirstOrNull() } ?: return
            call.run()
        }
    }
}
