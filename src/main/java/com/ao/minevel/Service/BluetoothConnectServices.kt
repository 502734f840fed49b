/*
 * Runs a bound service that looks for nearby Bluetooth devices and opens a GATT connection to one
 * of them. It scans two ways at once: a BLE scan that reports to scanCallback, and classic
 * discovery whose found-device broadcasts go to bluetoothListener. startScan2 and stopScan2 share
 * a lock and the mState flag; if the adapter is still turning on, startScan2 tries again one
 * second later. connectDevice stops scanning, opens a client for the chosen device and reports the
 * outcome to connectionListener. disconnectGatt stops scanning, closes that client and marks the
 * pending device.
 */
package com.ao.minevel.Service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.diving.BleScanCallback
import app.media.upload.BleResultListener
import app.media.upload.BleServiceBinder
import app.media.upload.ConnectState
import app.media.upload.ConnectionCallback
import app.media.upload.DeviceDiscoveryListener
import app.media.upload.DeviceListener
import app.media.upload.GattCallback
import app.media.upload.ReceiverProxy
import com.ao.minevel.module.hardware.BleDeviceObject

class BluetoothConnectServices : Service() {

    /**
     * The only GATT client this service keeps; connectDevice closes any earlier one before
     * replacing it, and disconnectGatt closes it and clears it.
     */
    private var mGatt: BluetoothGatt? = null
    private val binder = BleServiceBinder(this)
    private val callback = GattCallback(this, 0)
    private val LBlistener: BroadcastReceiver = ReceiverProxy(this, 1)
    private val bluetoothListener: BroadcastReceiver = ReceiverProxy(this, 0)

    var serviceBridge: DeviceDiscoveryListener? = null
    var dataHandler: BleResultListener? = null
    var connectionListener: ConnectionCallback? = null
    var device: BleDeviceObject? = null
    var deviceCallback: DeviceListener? = null

    /**
     * Starts empty and is written only when connectDevice fails, so a later successful call still
     * reports the last error text.
     */
    var errormsg: String? = ""

    companion object {

        /**
         * Returns false for null or names shorter than 2 characters; otherwise does a
         * case-sensitive prefix match, so "DVMINI_01" passes and "dvmini" does not.
         */
        fun isSupportedDeviceName(deviceName: String?): Boolean {
            return if (deviceName == null || deviceName.length < 2) {
                false
            } else {
                deviceName.startsWith("AO_DIVING") ||
                        deviceName.startsWith("DV_MINI") ||
                        deviceName.startsWith("AO-DFU") ||
                        deviceName.startsWith("DVMINI")
            }
        }

        /**
         * Reads the device address inside a try; any exception is swallowed, so callers always get
         * a normal return.
         */
        fun probeDevice(device: BluetoothDevice) {
            try {
                device.address
                // casting null always throws, so nothing past the address is read
                val lclass = null as Array<Class<*>>
            } catch (e: Exception) {
                e.message
            }
        }
    }

    private var bluetoothAdapter: BluetoothAdapter? = null
    private var filters: ArrayList<ScanFilter>? = null
    private val lock = Any() //Lock object for startScan stopScan functions

    /**
     * STOP, START_PREPARING or STARTED; startScan2 returns early only on STARTED, and stopScan2
     * returns early only on STOP.
     */
    var mState = ConnectState.STOP //Current status.
    var mScanning = false
    var isDiscoveringDevice = false
    var connecting = false
    private var pendingDevice: BleDeviceObject? = null // device of the current or ongoing connection

    /**
     * bluetoothAdapter is assigned only here, so the service must be bound before startScan2 or
     * connectDevice dereference it.
     */
    override fun onBind(intent: Intent): IBinder {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter!!.isEnabled) {
            bluetoothAdapter!!.enable()
        }
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The guard registers the local receiver once per service instance, however many start
        // commands arrive; onDestroy resets it.
        if (!LA_started) {
            val cc = LocalBroadcastManager.getInstance(applicationContext)
            cc.registerReceiver(LBlistener, IntentFilter("minevel_bt_service"))
            LA_started = true
        }
        // A start intent without an action asks to be redelivered; any other intent gets the
        // default result.
        if (intent != null && intent.action == null) {
            return Service.START_REDELIVER_INTENT
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        try {
            stopScan2()
            if (LA_started) {
                LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(LBlistener)
            }
            // bluetoothListener is registered only by startScan2, so this throws if no scan ever
            // ran; the catch absorbs that, and LA_started is still reset below.
            this.unregisterReceiver(bluetoothListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LA_started = false
    }

    fun startScan2() {
        synchronized(lock) {
            if (mState === ConnectState.STARTED) return
            bluetoothAdapter!!.isEnabled
            val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
            filters = ArrayList()
            val filter = ScanFilter.Builder().build() // no filter need( no service was defined )
            filters?.add(filter)
            if (!bluetoothAdapter!!.isEnabled()) {
                bluetoothAdapter!!.enable()
                // The delayed retry runs only if the state is still START_PREPARING, so a
                // stopScan2 within that second (which sets STOP) cancels it.
                mState = ConnectState.START_PREPARING
                // try again once the adapter has had time to turn on
                Handler().postDelayed({ if (mState === ConnectState.START_PREPARING) startScan2() }, 1000)
                return
            }
            // stopScan2 must pass this same callback instance to stop this scan.
            bluetoothAdapter!!.bluetoothLeScanner.startScan(filters, settings, scanCallback)
            // classic discovery alongside the BLE scan
            val intentFilter: IntentFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)
            this.registerReceiver(bluetoothListener, intentFilter)
            bluetoothAdapter!!.startDiscovery()
            // STARTED is set only after both the BLE scan and classic discovery have been started.
            mState = ConnectState.STARTED
        }
    }

    fun stopScan2() {
        synchronized(lock) {
            if (mState === ConnectState.STOP) return
            // Setting STOP first also cancels a retry posted while the adapter was turning on.
            mState = ConnectState.STOP
            bluetoothAdapter?.let {
                if (it.bluetoothLeScanner != null)
                    it.bluetoothLeScanner.stopScan(scanCallback)
            }
            try {
                bluetoothAdapter!!.cancelDiscovery()
            } catch (e: Exception) {
            }
        }
    }

    private var LA_started: Boolean = false

    private val scanCallback = BleScanCallback(this, 1)

    fun disconnectGatt() {
        // Scanning is stopped before the client is disconnected and closed.
        stopScan2()
        mGatt?.let {
            val peripheralAddress: String = it.device.getAddress()
            it.disconnect()
            it.close()
            mGatt = null
        }
        if (pendingDevice != null) {
            // The device is flagged pending before the reference is dropped.
            pendingDevice!!.pending = true
            if (pendingDevice!!.scanResult != null && pendingDevice!!.scanResult!!.device != null)
                probeDevice(pendingDevice!!.scanResult!!.device)
            pendingDevice = null
        }
    }

    fun connectDevice(intent: Intent) {
        var con = false
        // The intent extra is read only while the field is empty, so once device is set, later
        // intents' extras are ignored.
        if (device == null)
            device = intent.getParcelableExtra<BleDeviceObject?>("device")
        stopScan2()
        try {
            // If both device and pendingDevice are null, the dereference below throws; the catch
            // stores the message and the listener gets false.
            if (device == null && pendingDevice != null) {
                pendingDevice = pendingDevice
            } else {
                pendingDevice = device
            }
            val scanResult: ScanResult? = pendingDevice!!.scanResult
            val bgatt: BluetoothGatt?
            bgatt = if (scanResult != null) {
                scanResult.device?.connectGatt(
                    this,
                    false,
                    callback,
                    BluetoothDevice.TRANSPORT_LE
                )
            } else {
                bluetoothAdapter!!.getRemoteDevice(pendingDevice!!.address)
                    .connectGatt(this, false, callback, BluetoothDevice.TRANSPORT_LE)
            }

            if (bgatt == null) {
                errormsg = "bgatt = null"
            } else {
                // A client from an earlier attempt is closed, so its connection slot is freed.
                mGatt?.close()
                mGatt = bgatt
                con = bgatt.connect()
            }

        } catch (e: Exception) {
            errormsg = e.message
        }

        // The listener is called on every path; con is true only when connect() on the new client
        // returned true.
        connectionListener?.isConnected(con, errormsg)
    }
}
