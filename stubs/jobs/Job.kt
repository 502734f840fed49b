// Stand-in for kotlinx-coroutines internals (not public API): a job is the context element stored under JobKeys.KEY.
package jobs

import coroutines.ContextElement

interface Job : ContextElement

object JobKeys {
    @JvmField
    val KEY = Any()
}
