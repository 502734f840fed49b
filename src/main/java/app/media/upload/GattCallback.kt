/*
 * Relays the Bluetooth stack's GATT events to whichever DeviceListener the service holds as
 * deviceCallback when each event arrives, and drops the event when none is set. The characteristic
 * and descriptor callbacks drop the gatt or descriptor and status arguments the listener has no
 * parameter for.
 */
package app.media.upload

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.ao.minevel.Service.BluetoothConnectServices

/**
 * GATT callback of BluetoothConnectServices: passes each event on to the service's current
 * deviceCallback (read at each event, so a screen can swap it while connected).
 */
class GattCallback(private val service: BluetoothConnectServices, private val kind: Int) : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        service.deviceCallback?.onConnectionStateChange(gatt, status, newState)
    }

    /**
     * Listeners hear of every discovery, even a failed one, so work that needs the services
     * belongs in onGattReady.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        val listener = service.deviceCallback ?: return
        listener.onServicesDiscovered(gatt)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            listener.onGattReady(gatt)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        service.deviceCallback?.onCharacteristicChanged(characteristic)
    }

    /**
     * The status is not passed on, so a listener gets this call whether or not the write
     * succeeded.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        service.deviceCallback?.onDescriptorWrite(gatt)
    }
}
