package app.media.upload

/**
 * Scan state of BluetoothConnectServices. START_PREPARING: the adapter is being switched on and
 * the scan is retried shortly.
 */
enum class ConnectState {
    STOP,
    START_PREPARING,
    STARTED
}
