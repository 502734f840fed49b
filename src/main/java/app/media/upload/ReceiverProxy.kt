/*
 * Forwards Bluetooth broadcasts to the connect service according to the kind fixed at
 * construction. Kind 0 reports discovered devices with a supported name to the service's bridge.
 * Any other kind turns the "order" extra into scan, connect or disconnect calls. A null bridge or
 * listener drops the report.
 */
package app.media.upload

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ao.minevel.Service.BluetoothConnectServices

/**
 * Receivers of BluetoothConnectServices. Kind 0 gets classic discovery results (ACTION_FOUND) and
 * passes supported devices to serviceBridge; kind 1 gets the local "minevel_bt_service" orders
 * (extra "order": doScan, doStopScan, doConnect with extra "device", doDisconnect, servicePause,
 * serviceStop).
 */
class ReceiverProxy(private val service: BluetoothConnectServices, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // The kind-0 receiver ignores any other action, and a broadcast without a device
                // returns below.
                if (intent.action != BluetoothDevice.ACTION_FOUND) return
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                // Reading the name can throw SecurityException when Bluetooth permission is
                // missing, so the name falls back to null instead of crashing the receiver.
                val name = try {
                    device.name
                } catch (e: SecurityException) {
                    null
                }
                if (BluetoothConnectServices.isSupportedDeviceName(name)) {
                    service.serviceBridge?.onFindDevice(name, device.address)
                }
            }
            else -> {
                // A missing or unlisted order does nothing.
                when (intent.getStringExtra("order")) {
                    "doScan" -> {
                        service.startScan2()
                        service.connectionListener?.isScanning(true)
                    }
                    "doStopScan" -> {
                        service.stopScan2()
                        service.connectionListener?.isScanning(false)
                    }
                    "doConnect" -> service.connectDevice(intent)
                    "doDisconnect", "servicePause" -> service.disconnectGatt()
                    "serviceStop" -> {
                        // The GATT link is closed before the service stops itself.
                        service.disconnectGatt()
                        service.stopSelf()
                    }
                }
            }
        }
    }
}
