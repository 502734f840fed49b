package app.media.upload;

/**
 * Told whether a GATT connect request went out (with the error text when not) and whether a scan
 * is running.
 */
public interface ConnectionCallback {
    void isConnected(boolean isConnected, String message);

    void isScanning(boolean scanning);
}
