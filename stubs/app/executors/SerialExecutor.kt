// Stand-in for play-services-measurement internals (not served): runs its tasks one after another on a base
// executor, in the order they came.
package app.executors

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val base: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let { base.execute(it) }
    }
}
