// Stand-in for kotlin-reflect's tryLoadClass (not served under this name).
package app.loading

object ClassLoading {
    /** The class of that binary name, or null when the loader does not have it. */
    @JvmStatic
    fun tryLoadClass(classLoader: ClassLoader, name: String): Class<*>? =
        try {
            Class.forName(name, false, classLoader)
        } catch (e: ClassNotFoundException) {
            null
        }
}
