// Stand-in for kotlin-reflect's LockBasedStorageManager (merged into the app, not served under this name): one lock that guards lazy computations.
package app.storage

open class LockBasedStorageManager {
    @JvmField
    val lock = Any()
}
