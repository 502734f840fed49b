// Stand-in for merged kotlin-reflect internals (not served under this name): a Kotlin binary class.
package n3

class b_2(@JvmField val klass: Class<*>)
