// Stand-in for kotlinx-coroutines internals (not public API): an element of a coroutine context, found by its key.
package coroutines

interface ContextElement {
    val key: Any
}
