// Stand-in for kotlin-reflect's Visibilities.Public (not served under this name): the public visibility, the default one.
package app.descriptors2

object PublicVisibility : Visibility("public", true)
