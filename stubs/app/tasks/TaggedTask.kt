// Stand-in for play-services-measurement internals (not served): runs a relay's task, tagged with the kind it was
// sent under.
package app.tasks

import app.events.TaskRelay

class TaggedTask(@JvmField val relay: TaskRelay, @JvmField val tag: Int) : Runnable {
    override fun run() {
        relay.task.run()
    }
}
