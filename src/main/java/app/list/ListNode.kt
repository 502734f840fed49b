/*
 * A lock-free doubly linked list node whose links are changed only through atomic field updaters.
 * remove() walks back past removed predecessors and forward past removed successors. It then CASes
 * the live successor's prev to the live predecessor and points that predecessor's next at it. If
 * either neighbour was removed in the meantime, it starts over. A next value equal to NextRemoved
 * reads as null, so such a node counts as having no successor.
 */
package app.list

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ListNode(prev: ListNode?) {
    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    abstract fun isRemoved(): Boolean

    fun unlinkPrev() {
        // lazySet makes the null visible eventually rather than with a full volatile write, so
        // other threads may briefly still read the old predecessor.
        prevUpdater.lazySet(this, null)
    }

    val next: ListNode?
        get() {
            val next = _next
            return if (next === NextRemoved) null else next as ListNode?
        }

    fun remove() {
        // A node with no successor, whether last or marked NextRemoved, is left untouched.
        if (next == null) return
        prevLoop@ while (true) {
            var prev = _prev as ListNode?
            while (prev != null && prev.isRemoved()) {
                prev = prev._prev as ListNode?
            }
            var next: ListNode = this.next!!
            // find next unremoved, stopping at the last node
            while (next.isRemoved()) {
                next = next.next ?: break
            }
            while (true) {
                val current = prevUpdater.get(next)
                // A successor whose prev is already null keeps it null, so a cleared back link is
                // never restored.
                val newPrev = if (current == null) null else prev
                do {
                    if (prevUpdater.compareAndSet(next, current, newPrev)) {
                        if (prev != null) {
                            nextUpdater.set(prev, next)
                        }
                        // retry if a neighbour got removed meanwhile
                        if (next.isRemoved() && next.next != null || prev != null && prev.isRemoved()) continue@prevLoop
                        return
                    }
                } while (prevUpdater.get(next) === current)
            }
        }
    }

    companion object {
        private val NextRemoved = LogDetailState.END

        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ListNode::class.java, Any::class.java, "_next"
        )

        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ListNode::class.java, Any::class.java, "_prev"
        )
    }
}
