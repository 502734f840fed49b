package com.ao.minevel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ao.minevel.Service.BluetoothConnectServices
import com.ao.minevel.server.LoginBlocUserModel
import listeners.ModelMapper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import repository.ConfigRepository
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.math.roundToInt

/**
 * The DV_MINI depth sensor on Robolectric's Bluetooth shadows. install() turns the phone's
 * Bluetooth on, runs the app's BluetoothConnectServices (started and bindable), and makes the mini
 * advertise (battery at byte 15, temperature at byte 16 of the record) and accept GATT connects
 * with service 0000ffff-… / notify characteristic 00000001-…; notify() sends one 6-byte sample once
 * the app has written the characteristic's CCC descriptor. With refuse set, connects fail with GATT
 * status 257 (the mini asks for its trainer PIN).
 */
class Mini(val name: String = "DV_MINI_01", val address: String = "D0:5A:00:12:34:56",
           val battery: Int = 80, val temperature: Int = 25) {
    /** What Config.miniSerial holds for this mini. */
    val serial = address.replace(":", "")
    var refuse = false
    val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
    var gatt: BluetoothGatt? = null
    lateinit var service: BluetoothConnectServices
    companion object {
        private var running: ServiceController<BluetoothConnectServices>? = null
    }
    private val sensor = BluetoothGattCharacteristic(UUID.fromString("00000001-1212-efde-1523-785fef13d123"),
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
    private val ccc = BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
        BluetoothGattDescriptor.PERMISSION_WRITE)

    /** Installs this mini as the one stored for a signed-in diver, where the dive screens look for it. */
    fun pair(): Mini {
        ModelMapper.save(LoginBlocUserModel(email = "diver@example.com", token = "t1"), true)
        ConfigRepository.config = null
        ConfigRepository.getInstance().getConfig(true).miniSerial = serial
        return install()
    }

    fun install(): Mini {
        val app = RuntimeEnvironment.getApplication()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // The previous test's service is stopped, as the system stops it when its screens are gone.
        running?.destroy()
        running = Robolectric.buildService(BluetoothConnectServices::class.java).create().startCommand(0, 1)
        service = running!!.get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BluetoothConnectServices::class.java),
            service.onBind(Intent(app, BluetoothConnectServices::class.java)))
        sensor.addDescriptor(ccc)
        val gattService = BluetoothGattService(UUID.fromString("0000ffff-1212-efde-1523-785fef13d123"),
            BluetoothGattService.SERVICE_TYPE_PRIMARY)
        gattService.addCharacteristic(sensor)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { g ->
            shadowOf(g).addDiscoverableService(gattService)
            shadowOf(g).allowCharacteristicNotification(sensor)
            shadowOf(g).setGattCallback(Link(shadowOf(g).gattCallback))
            gatt = g
        }
        // Flags, 16-bit service UUID 0xFFFF, manufacturer data ending in battery and temperature, name.
        val n = name.toByteArray()
        val record = byteArrayOf(2, 1, 6, 3, 3, -1, -1, 9, -1, 0, 0, 0, 0, 0, 0, battery.toByte(), temperature.toByte(),
            (n.size + 1).toByte(), 9) + n
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0))
        return this
    }

    /** One sample: depth in m, temperature in °C, pressure raw. False while notifications are off. */
    fun notify(depth: Float, temperature: Float, pressure: Int): Boolean {
        val g = gatt ?: return false
        if (!ccc.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return false
        sensor.value = ByteBuffer.allocate(6).putShort((depth * 1000).roundToInt().toShort())
            .putShort((temperature * 10).roundToInt().toShort()).putShort(pressure.toShort()).array()
        shadowOf(g).gattCallback.onCharacteristicChanged(g, sensor)
        return true
    }

    /** The link as the mini keeps it: one disconnect per connect, and status 257 when refusing. */
    private inner class Link(val app: BluetoothGattCallback) : BluetoothGattCallback() {
        var up = false
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) {
            val connected = state == BluetoothProfile.STATE_CONNECTED
            if (connected && refuse) return app.onConnectionStateChange(g, 257, BluetoothProfile.STATE_DISCONNECTED)
            if (connected == up) return
            up = connected
            app.onConnectionStateChange(g, status, state)
        }
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(g, d, status)
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) =
            app.onCharacteristicChanged(g, c)
    }
}

/** The orders ("order" extra) that the app broadcasts to its BLE service, in the order sent. */
fun serviceOrders(): ArrayList<String?> = ArrayList<String?>().also { orders ->
    LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(c: Context, i: Intent) { orders.add(i.getStringExtra("order")) }
    }, IntentFilter("minevel_bt_service"))
}
