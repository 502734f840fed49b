// Stand-in for kotlinx-coroutines internals (not public API): a flow collector that remembers the context elements, by key, of the coroutine that collects.
package flow

import coroutines.ContextElement

class CheckedCollector(elements: List<ContextElement>) {
    val collectContext: Map<Any, ContextElement> = elements.associateBy { it.key }
}
