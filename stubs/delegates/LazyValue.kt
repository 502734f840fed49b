// Stand-in for merged kotlin-reflect internals (not served under this name): a value computed once, on first use.
package delegates

class LazyValue
