/*
 * A callback that resumes the semaphore with the waiter's cont. When segIndex is 0 it resumes
 * directly; any other value first stores cont into the semaphore through Semaphore.updater.
 */
package semaphore.segments

internal class SegmentCancelHandler(
    val semaphore: Semaphore,
    val segment: LockWaiter,
    val segIndex: Int
) : Function1<Throwable?, kotlin.Unit> {

    /**
     * The Throwable argument is ignored, and only segIndex chooses the branch.
     */
    override fun invoke(p1: Throwable?) {
        when (segIndex) {
            0 -> {
                val cont = segment.cont
                semaphore.resume(cont)
            }
            else -> {
                // store the waiter's value in the semaphore before releasing it
                val updater = Semaphore.updater
                val waiter = segment
                val cont = waiter.cont
                val target = semaphore
                updater.set(target, cont)
                target.resume(waiter.cont)
            }
        }
    }
}
