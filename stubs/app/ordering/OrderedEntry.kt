// Stand-in for a merged kotlin-reflect internal (not served under this name): an entry with its position in a declared order.
package app.ordering

class OrderedEntry(@JvmField val order: Int)
