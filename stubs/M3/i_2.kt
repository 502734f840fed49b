// Stand-in for merged kotlin-reflect internals (not served under this name): an enum entry used as a constant value.
package M3

class i_2(@JvmField val enumClassId: H3.b_2, @JvmField val enumEntryName: H3.g)
