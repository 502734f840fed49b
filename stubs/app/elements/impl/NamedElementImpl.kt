// Stand-in for a merged kotlin-reflect internal (not served under this name): a reflected Java element with its name.
package app.elements.impl

class NamedElementImpl(@JvmField val name: String)
