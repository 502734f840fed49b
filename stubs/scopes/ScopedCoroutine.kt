// Stand-in for kotlinx-coroutines internals (not public API): the job of a coroutineScope block, which knows the job it runs under.
package scopes

import jobs.Job
import jobs.JobKeys

open class ScopedCoroutine(val parent: Job?) : Job {
    override val key: Any
        get() = JobKeys.KEY
}
