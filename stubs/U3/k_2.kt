// Stand-in for merged kotlin-reflect internals (not served under this name): deserialization settings; o_2 is the extension registry.
package U3

class k_2(@JvmField val o_2: Any?)
