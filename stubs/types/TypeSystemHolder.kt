// Stand-in for kotlin-reflect's shared type-checker state (not served under this name), created once by types.Singletons.
package types

class TypeSystemHolder
