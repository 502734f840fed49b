// Stand-in for kotlin-reflect's storage-managed lazy value (not served under this name): computed once, under the manager's lock.
package app.storage

class LazyValue<T>(storageManager: LockBasedStorageManager, compute: () -> T) {
    private val value: T by lazy(storageManager.lock, compute)

    operator fun invoke(): T = value
}
