// Stand-in for merged kotlin-reflect internals (not served under this name): its internal error.
package U2

class a_2(message: String) : Error(message)
