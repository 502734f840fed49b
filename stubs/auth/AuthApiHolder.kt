// Stand-in for firebase-auth internals (not served under this name): the holder of the auth API and the
// settings its endpoint URLs are built with.
package auth

class AuthApiHolder(@JvmField val api: Any?, @JvmField val settings: Any?)
