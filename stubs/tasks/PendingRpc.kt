// Stand-in for play-services cloud-messaging internals (not served): an RPC waiting for its reply; it completes
// once, with a result or a failure.
package tasks

class PendingRpc {
    private val lock = Any()
    @JvmField var completed = false
    @JvmField var failure: Exception? = null

    /** Fails the RPC unless it already completed; true when this call failed it. */
    fun tryFail(e: Exception): Boolean {
        synchronized(lock) {
            if (completed) return false
            completed = true
            failure = e
            return true
        }
    }
}
