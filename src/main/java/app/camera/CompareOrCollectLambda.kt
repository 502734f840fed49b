/*
 * Acts as a two-argument function whose behaviour depends on kind. Kinds 0 and 1 compare two
 * string keys by their numeric values in the captured map. Any other kind is a fold step over
 * coroutine context elements that checks each one against a collector's context and counts
 * matches.
 */
package app.camera

import coroutines.ContextElement
import flow.CheckedCollector
import jobs.Job
import jobs.JobKeys
import scopes.ScopedCoroutine

import java.io.Serializable

class CompareOrCollectLambda(captured: Serializable, val kind: Int) : (Any?, Any?) -> Int {
    val captured: Any = captured

    override fun invoke(p1: Any?, p2: Any?): Int {
        val captured = this.captured
        when (this.kind) {
            0 -> {
                val first = p1 as String
                val second = p2 as String
                val map = captured as Map<*, *>
                val floatValue = (map[first]!! as Number).toFloat()
                val floatValue2 = (map[second]!! as Number).toFloat()
                // Comparing second against first sorts in descending order: with a=2 and b=5,
                // invoke(a, b) gives 1, so b comes before a. A key missing from the map throws.
                return floatValue2.compareTo(floatValue)
            }
            1 -> {
                val first = p1 as String
                val second = p2 as String
                val map = captured as Map<*, *>
                val floatValue = (map[first]!! as Number).toFloat()
                val floatValue2 = (map[second]!! as Number).toFloat()
                return floatValue2.compareTo(floatValue)
            }
            else -> {
                // Here p1 is the running count and p2 the current context element; the collector's
                // element for the same key is looked up for comparison.
                val count = (p1 as Number).toInt()
                val element = p2 as ContextElement
                val key = element.key
                val entry = (captured as CheckedCollector).collectContext.get(key)
                if (key === JobKeys.KEY) {
                    val collectJob = entry as Job?
                    var emissionParent = element as Job?
                    // walk up through scoped coroutines until the collecting job or the top is reached
                    while (true) {
                        if (emissionParent == null) {
                            break
                        }
                        // Only scoped coroutines are climbed. For example, an emission from a
                        // scoped coroutine whose parent is the collecting job reaches that job in
                        // one step and passes.
                        if (emissionParent === collectJob || emissionParent !is ScopedCoroutine) {
                            break
                        }
                        emissionParent = emissionParent.parent
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emissionParent + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The job element adds to the count only when the collector has a job of its
                    // own.
                    return if (collectJob != null) count + 1 else count
                }
                // Any other element must be the very same instance as the collector's; a mismatch
                // yields Int.MIN_VALUE instead of a count.
                return if (element !== entry) Int.MIN_VALUE else count + 1
            }
        }
    }
}
