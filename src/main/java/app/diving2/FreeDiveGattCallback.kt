/*
 * Bridges BLE events to FreeDiveDivingActivity. On connect it starts service discovery and marks
 * the presenter and view model as connected. On discovery it enables notifications on one
 * characteristic by queueing descriptor writes in activity.pendingMessages, which are sent one at
 * a time through onDescriptorWrite. Incoming characteristic values are decoded into depth,
 * temperature and a third reading for the presenter. A disconnect or an empty discovery leads to a
 * reconnect to activity.connectedDevice while the dive is not stopped, and found devices are
 * handed to connectIfPaired.
 */
package app.diving2

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.util.Log
import app.diving3.DeviceScanListener
import app.media.upload.BleResultListener
import app.media.upload.DeviceDiscoveryListener
import app.media.upload.DeviceListener
import com.ao.minevel.module.hardware.BleDeviceObject
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import java.util.Objects
import java.util.UUID

class FreeDiveGattCallback(private val activity: FreeDiveDivingActivity) :
    DeviceScanListener, DeviceListener, DeviceDiscoveryListener, BleResultListener {

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                // Discovery starts first; its result arrives in onServicesDiscovered, which queues
                // the notification setup.
                gatt!!.discoverServices()
                MinevelApplication.presenter?.isConnected = true
                activity.diveViewModel.bleState.postValue(true)
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                try {
                    gatt?.disconnect()
                    // 释放连接内存
                    gatt?.close()
                } catch (e: NullPointerException) {
                    // A NullPointerException during disconnect or close is only logged, so the
                    // state cleanup below still runs.
                    Log.d(activity.tag, e.localizedMessage)
                }
                // Queued descriptor writes belong to the closed connection, so they are dropped
                // before any reconnect.
                activity.pendingMessages.clear()
                MinevelApplication.presenter?.isConnected = false
                activity.diveViewModel.bleState.postValue(false)
                activity.bluetoothService!!
                Objects.toString(activity.diveViewModel.isStopped.value)

                // Reconnects only when no scan is running and isStopped is exactly false; a null
                // isStopped value also blocks the reconnect.
                if (!activity.bluetoothService!!.mScanning && activity.diveViewModel.isStopped.value == false) {
                    activity.connectedDevice?.let {
                        activity.lastDeviceAddress = null
                        activity.connectDevice(it)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onCustonResult(deviceObject: BleDeviceObject?) {
        // A null device object throws NullPointerException before any connection attempt.
        FreeDiveDivingActivity.connectIfPaired(activity, deviceObject!!)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?) {
        val serviceList = gatt?.services
        serviceList?.size
        serviceList?.forEach { service ->
            if (service.uuid.toString() == "0000ffff-1212-efde-1523-785fef13d123") {
                val characteristicList = service.characteristics
                characteristicList.size
                characteristicList.forEach { characteristic ->

                    val value = characteristic.uuid.toString().trim { it <= ' ' }.lowercase()
                    // The characteristic UUID text is trimmed and lowercased before matching,
                    // while the service UUID is compared exactly as returned.
                    if (value == "00000001-1212-efde-1523-785fef13d123") {
                        gatt!!.setCharacteristicNotification(characteristic, true)
                        val descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        // Writes are serialized through the queue: the write starts here only when
                        // this descriptor is the sole entry, and each later one is sent from
                        // onDescriptorWrite after the previous one completes.
                        activity.pendingMessages.add(descriptor)
                        if (activity.pendingMessages.size == 1) gatt.writeDescriptor(descriptor)
                    }
                }
            }
        }

        // No services found: reconnect to the device
        if (serviceList?.size == 0) {
            activity.bluetoothService!!
            Objects.toString(activity.diveViewModel.isStopped.value)
            // Unlike the disconnect path, an active scan does not prevent the reconnect: the GATT
            // is dropped when scanning, and the reconnect then depends only on isStopped being
            // false.
            if (activity.bluetoothService!!.mScanning) {
                activity.bluetoothService!!.disconnectGatt()
            }
            if (activity.diveViewModel.isStopped.value == false) {
                activity.connectedDevice?.let {
                    activity.lastDeviceAddress = null
                    activity.connectDevice(it)
                }
            }
        }
    }

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic?) {
        // Expects at least six bytes, read as big-endian pairs. Depth masks both bytes, so it is
        // unsigned: 0x03 0xE8 gives 1000 / 1000 = 1.0. Temperature and the third value leave the
        // high byte unmasked, so it sign-extends: 0xFF 0x9C gives -100, a temperature of -10.0. A
        // shorter array throws ArrayIndexOutOfBoundsException.
        characteristic?.value?.let { value ->
            val depth = (((value[0].toInt() and 0xff) shl 8) or (value[1].toInt() and 0xff)) / 1000F
            val temp = ((value[2].toInt() shl 8) or (value[3].toInt() and 0xff)) / 10F
            val mum = (value[4].toInt() shl 8) or (value[5].toInt() and 0xff)
            MinevelApplication.presenter?.updateSensor(depth, temp, mum.toFloat())
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt?) {
        activity.pendingMessages.remove()
        // Removes the descriptor whose write just finished, then sends the new head if one is
        // left, so the queue drains one write at a time.
        if (activity.pendingMessages.size > 0 && gatt != null) gatt.writeDescriptor(activity.pendingMessages.element())
    }

    /**
     * Scan results arriving through this callback are ignored.
     */
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
    }

    override fun onFindDevice(address: String?, name: String?) {
        // A null name throws NullPointerException here; the address is passed on as given, null
        // included.
        val bleDeviceObject = BleDeviceObject(name!!, 0, 0, 0L, null, address)
        FreeDiveDivingActivity.connectIfPaired(activity, bleDeviceObject)
    }

    override fun isRealTimePhotoShown(): Boolean {
        // Reports whether the real-time photo view is currently recording.
        return activity.mRealTimePhotoView.recordingActive
    }
}
