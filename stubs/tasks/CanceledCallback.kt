// Stand-in for play-services-tasks internals (not served under these names): the completion callback that tells
// an OnCanceled listener, under its lock, that a task was canceled.
package tasks

class CanceledCallback(@JvmField var listener: CanceledListener?) {
    @JvmField val lock = Any()
}

fun interface CanceledListener {
    fun onCanceled()
}
