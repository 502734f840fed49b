package app.media.upload;

/**
 * Receives the devices found by classic Bluetooth discovery (name first, then address).
 */
public interface DeviceDiscoveryListener {
    void onFindDevice(String name, String address);
}
