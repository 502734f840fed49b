package app.dispatch

/**
 * A result awaited by another thread: whoever delivers it sets result and isFinished and calls
 * notifyAll on lock; TaskRunnable kind 0 ends the wait with a null result after 5 s.
 */
class UploadManager {
    @JvmField
    val lock = Any()

    @Volatile
    @JvmField
    var result: Any? = null

    @Volatile
    @JvmField
    var isFinished = false
}
