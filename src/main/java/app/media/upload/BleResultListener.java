package app.media.upload;

import android.bluetooth.le.ScanResult;

import com.ao.minevel.module.hardware.BleDeviceObject;

/**
 * Receives the BLE scan results of BluetoothConnectServices: every raw result, and the supported
 * devices as BleDeviceObject.
 */
public interface BleResultListener {
    void onCustonResult(BleDeviceObject device);

    void onScanResult(int callbackType, ScanResult result);
}
