package app.media.upload;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * GATT events of the connected mini, forwarded by GattCallback. onGattReady follows a successful
 * service discovery and onDescriptorWrite a finished descriptor write; listeners that do not
 * need them keep the empty defaults.
 */
public interface DeviceListener {
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onServicesDiscovered(BluetoothGatt gatt);

    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

    default void onGattReady(BluetoothGatt gatt) {
    }

    default void onDescriptorWrite(BluetoothGatt gatt) {
    }
}
