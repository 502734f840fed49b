/*
 * Runs a firmware update end to end with no device attached. A zip with manifest.json, app.bin and
 * app.dat is written to the path the update screen looks for, and GATT connections to the fixed
 * address are routed to MiniInDfuMode. The DfuService that the screen asks to start is built and
 * started by hand. MiniInDfuMode answers control-point writes with notifications carrying sizes
 * and CRC32 values of the bytes it received, and collects the firmware in data. The test then
 * polls the main looper until an AlertDialog shows. It checks the received bytes against app.bin,
 * the 100% label and the PIN message, and that confirming finishes the screen with RESULT_OK.
 */
package com.ao.minevel

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import com.ao.minevel.module.hardware.firmware.DfuActivity
import com.ao.minevel.module.hardware.firmware.DfuService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Firmware update of the mini (M1): the update screen runs the DFU service against the mini in DFU mode, then asks about the PIN code. */
@RunWith(RobolectricTestRunner::class)
class FirmwareTest {
    /**
     * The same address goes into the screen's intent and keys the intercepted remote device, so
     * the service connects to the mini below.
     */
    private val address = "C0:11:22:33:44:55"

    @Test
    fun m1_updateRunsAndAsksForPinCode() {
        val app = RuntimeEnvironment.getApplication()
        // BLE support and an enabled adapter are set before the screen is built.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT)
        val mini = MiniInDfuMode()
        // Each GATT connection opened to this device is handed to mini.connect instead of real
        // hardware.
        shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor { mini.connect(it) }
        // The bytes 0 to 63 differ from one another, so any loss, duplication or reordering in
        // transfer breaks the comparison below.
        val firmware = ByteArray(64) { it.toByte() }
        // This path is asserted below as the service's file extra, so the screen must pick this
        // zip.
        val zip = File(Environment.getExternalStorageDirectory(), "Nordic Semiconductor/firm_v2_181116.zip")
        zip.parentFile!!.mkdirs()
        ZipOutputStream(zip.outputStream()).use { z ->
            z.putNextEntry(ZipEntry("manifest.json"))
            // The manifest names app.bin as the firmware and app.dat as its init packet.
            z.write("""{"manifest":{"application":{"bin_file":"app.bin","dat_file":"app.dat"}}}""".toByteArray())
            z.putNextEntry(ZipEntry("app.bin")); z.write(firmware)
            // The 16-byte init packet ends up in the mini's command buffer, never in data.
            z.putNextEntry(ZipEntry("app.dat")); z.write(ByteArray(16) { 7 })
        }

        val intent = Intent(app, DfuActivity::class.java).putExtra("Name", "MINEVEL mini").putExtra("Address", address)
        val screen = Robolectric.buildActivity(DfuActivity::class.java, intent).setup().get()
        screen.uploadButton.performClick()
        // Five seconds of main-looper time pass, so that the screen's delayed work runs before its
        // service request is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val start = shadowOf(screen).nextStartedService
        assertEquals(DfuService::class.java.name, start.component!!.className)
        assertEquals(zip.path, start.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH"))
        // Robolectric only records a started service, so DfuService is created and started by hand
        // with the recorded intent.
        Robolectric.buildService(DfuService::class.java, start).create().startCommand(0, 1)

        var shown: AlertDialog? = null
        // Each of up to 1001 rounds advances the main looper by 16 ms and, while no dialog shows,
        // sleeps 20 ms of real time so that the DFU thread and the mini's delayed callbacks can
        // run. If nothing shows, the loop ends and shown!! throws.
        for (i in 0..1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            shown = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } ?: run { Thread.sleep(20); null }
            if (shown != null) break
        }
        val dialog = shown!!
        // data must equal app.bin exactly, which holds only if the init packet went to the command
        // buffer while type was 1.
        assertEquals(firmware.toList(), mini.data.toByteArray().toList())
        assertEquals("100%", screen.percentView.text.toString())
        // Once the transfer is done, the screen asks about the PIN code, and the positive button
        // below closes it.
        assertEquals(app.getString(R.string.Pin_Code_Update), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** The mini in DFU mode: a Secure DFU target (service FE59) that takes the init packet and the firmware, then resets. */
    private class MiniInDfuMode : BluetoothGattCallback() {
        /**
         * gatt is the intercepted connection. app keeps the service's own callback, because this
         * object puts itself between the connection and that callback.
         */
        private lateinit var gatt: BluetoothGatt
        private lateinit var app: BluetoothGattCallback
        /**
         * cp is the control point, written to and notified on; packet takes the object bytes
         * without response.
         */
        private val cp = BluetoothGattCharacteristic(uuid("8EC90001-F315-4F60-9FB8-838830DAEA50"),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE)
        private val packet = BluetoothGattCharacteristic(uuid("8EC90002-F315-4F60-9FB8-838830DAEA50"),
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        /**
         * command is replaced when a command object is created. data is never reset, so firmware
         * sent in several data objects joins up in order.
         */
        private var command = ByteArrayOutputStream()
        val data = ByteArrayOutputStream()
        /**
         * type selects which buffer packet writes go to: 1 means command, anything else means
         * data. It is set by opcode 6.
         */
        private var type = 1
        /**
         * prn is how many packets come between checksum replies (0 means none), and packets counts
         * them since the last opcode 2.
         */
        private var prn = 0
        private var packets = 0

        /**
         * The descriptor added to cp is the standard client configuration descriptor, which the
         * service writes to enable notifications.
         */
        fun connect(gatt: BluetoothGatt) {
            this.gatt = gatt
            cp.addDescriptor(BluetoothGattDescriptor(uuid("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
            val service = BluetoothGattService(uuid("0000FE59-0000-1000-8000-00805F9B34FB"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            service.addCharacteristic(cp)
            service.addCharacteristic(packet)
            shadowOf(gatt).addDiscoverableService(service)
            shadowOf(gatt).allowCharacteristicNotification(cp)
            // The service's callback is read before this object replaces it. The reverse order
            // would leave app pointing at this object, and every forward would call itself.
            app = shadowOf(gatt).gattCallback
            shadowOf(gatt).gattCallback = this
            // The connected state is reported 100 ms later from another thread, not from inside
            // connect.
            later { app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED) }
        }

        /**
         * The service is told about the write before any reply the mini sends for it.
         */
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val value = c.value
            app.onCharacteristicWrite(g, c, status)
            val obj = if (type == 1) command else data
            // Packet writes go to the current buffer. With prn 10, a checksum reply follows the
            // 10th, 20th, ... packet.
            if (c === packet) {
                obj.write(value)
                if (prn > 0 && ++packets % prn == 0) reply(3, obj)
                return
            }
            // Opcodes: 6 sets type from value[1] and replies with 4096, 0, 0; 1 starts a new
            // command buffer; 2 reads prn as little-endian from value[1] and value[2] and resets
            // the count; 3 replies with a checksum; 4 replies and, for data, drops the connection
            // 100 ms later.
            when (value[0].toInt()) {
                6 -> { type = value[1].toInt(); reply(6, null, 4096, 0, 0) }
                1 -> { if (type == 1) command = ByteArrayOutputStream(); reply(1, null) }
                2 -> { prn = (value[1].toInt() and 0xFF) or (value[2].toInt() shl 8); packets = 0; reply(2, null) }
                3 -> reply(3, obj)
                4 -> { reply(4, null); if (type == 2) later { app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED) } }
            }
        }

        /**
         * Each notification is 0x60, the opcode and 1, then each int little-endian. With a buffer
         * the ints are its size and CRC32, so 64 firmware bytes give 3 + 8 = 11 bytes; opcode 6's
         * three ints give 15.
         */
        private fun reply(op: Int, obj: ByteArrayOutputStream?, vararg ints: Int) {
            val values = if (obj != null) intArrayOf(obj.size(), CRC32().apply { update(obj.toByteArray()) }.value.toInt()) else ints
            val b = ByteBuffer.allocate(3 + 4 * values.size).order(ByteOrder.LITTLE_ENDIAN).put(0x60).put(op.toByte()).put(1)
            values.forEach { b.putInt(it) }
            cp.value = b.array()
            // The notification is delivered straight away on the calling thread, so the service
            // sees the reply before the write callback returns.
            app.onCharacteristicChanged(gatt, cp)
        }

        /**
         * The remaining callbacks are passed to the service unchanged.
         */
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(g, status, state)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)

        /**
         * A new thread sleeps 100 ms and then runs the callback, so these events reach the service
         * later, from another thread, and not inside the call that caused them.
         */
        private fun later(run: () -> Unit) = Thread { Thread.sleep(100); run() }.start()
        private fun uuid(s: String) = UUID.fromString(s)
    }
}
