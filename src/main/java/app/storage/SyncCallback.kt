package app.storage

/**
 * Told whether a config sync with the server changed the stored config.
 */
interface SyncCallback {
    fun onResult(result: Boolean)
}
