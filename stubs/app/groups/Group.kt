// Stand-in for merged library internals (not served under this name): a group of items.
package app.groups

class Group(private val items: List<Any?>) {
    fun items(): List<Any?> = items
}
