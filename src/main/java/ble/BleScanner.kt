package ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback

/**
 * A timed BLE scan: TaskRunnable kind 1 stops it (with the callback that started it) when the
 * time is up and isScanning is still set.
 */
class BleScanner(
    @JvmField var bluetoothAdapter: BluetoothAdapter?,
    @JvmField val scanCallback: ScanCallback
) {
    @JvmField
    var isScanning = false
}
