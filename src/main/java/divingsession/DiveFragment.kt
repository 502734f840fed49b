package divingsession

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import app.diving3.DeviceScanListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.media.upload.BleResultListener
import app.media.upload.ConnectionCallback
import app.media.upload.DeviceDiscoveryListener
import app.media.upload.DeviceListener
import com.ao.minevel.module.hardware.BleDeviceObject
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import java.util.UUID

/**
 * BLE callbacks of the scuba dive screen: found devices are connected when they are the paired
 * mini, notifications of its sensor characteristic are enabled once services are known, and each
 * notification (depth in 1/1000, temperature in 1/10, pressure) goes to the shared presenter.
 * It also tells the presenter whether the camera preview is recording, and asks the BLE service
 * for a new scan when the link is lost.
 */
class DiveFragment(private val activity: DivingRealtimeActivity) :
    DeviceScanListener, DeviceListener, DeviceDiscoveryListener, BleResultListener, ConnectionCallback {

    override fun isRealTimePhotoShown(): Boolean {
        return activity.previewFragment?.recordingActive == true
    }

    override fun isConnected(isConnected: Boolean, message: String?) {
        if (!isConnected && !activity.finishing) {
            val intent = activity.serviceIntent
            intent.putExtra("order", "doScan")
            intent.putExtra("sender", activity.tag)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }

    override fun isScanning(scanning: Boolean) {
    }

    override fun onCustonResult(device: BleDeviceObject?) {
        if (device != null) DivingRealtimeActivity.selectDevice(activity, device)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
    }

    override fun onFindDevice(name: String?, address: String?) {
        val device = BleDeviceObject(name ?: "", 0, 0, 0L, null, address)
        DivingRealtimeActivity.selectDevice(activity, device)
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt?.discoverServices()
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt?.close()
            // A dropped link is retried with the same device unless the dive screen is closing.
            val device = activity.selectedDevice
            if (device != null && !activity.finishing) {
                activity.lastDeviceAddress = null
                activity.connectToDevice(device)
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?) {
        val service = gatt?.getService(UUID.fromString(SERVICE_UUID)) ?: return
        val characteristic = service.getCharacteristic(UUID.fromString(SENSOR_UUID)) ?: return
        gatt.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(UUID.fromString(CCC_DESCRIPTOR_UUID)) ?: return
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gatt.writeDescriptor(descriptor)
    }

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic?) {
        val value = characteristic?.value ?: return
        if (value.size < 6) return
        val depth = (((value[0].toInt() and 0xff) shl 8) or (value[1].toInt() and 0xff)) / 1000f
        val temp = ((value[2].toInt() shl 8) or (value[3].toInt() and 0xff)) / 10f
        val pressure = ((value[4].toInt() shl 8) or (value[5].toInt() and 0xff)).toFloat()
        DivingRealtimeActivity.sharedSession?.updateSensor(depth, temp, pressure)
    }

    companion object {
        private const val SERVICE_UUID = "0000ffff-1212-efde-1523-785fef13d123"
        private const val SENSOR_UUID = "00000001-1212-efde-1523-785fef13d123"
        private const val CCC_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb"
    }
}
