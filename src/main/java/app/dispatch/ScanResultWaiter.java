/*
 * Watches Bluetooth LE scan results for a device whose address equals either of two configured
 * addresses. On a match it records the address in matchedAddress, sets found, then wakes every
 * thread waiting on lock.
 */
package app.dispatch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

public final class ScanResultWaiter extends ScanCallback {
    public String targetAddress;
    public String alternateAddress;
    public boolean found;
    public String matchedAddress;
    public final Object lock = new Object();

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();

        String addr = device.getAddress();

        // Both addresses must be set and non-null before results arrive, or this comparison
        // throws.
        if (targetAddress.equals(addr) || alternateAddress.equals(addr)) {
            matchedAddress = addr;
            found = true;
            // Wake up any thread waiting for the device to be found
            synchronized (lock) {
                lock.notifyAll();
            }
        }

    }
}
