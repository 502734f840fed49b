// Stand-in for datatransport-runtime's SynchronizationGuard.CriticalSection (not served under this name): work run
// while the event store is held.
package synchronization

fun interface CriticalSection {
    fun execute(): Any?
}
