/*
 * Takes Bluetooth LE scan results and, for advertisers with a recognised name, builds a
 * BleDeviceObject from the raw advertising bytes and passes it on. The constructor's kind picks
 * one of two paths. With kind 0, target is a BluetoothListener, and the device is either connected
 * or posted to the listener's UI handler. With any other kind, target is a
 * BluetoothConnectServices: each raw result goes to its data handler, malformed advertisements are
 * reported to the crash tracker, and parsed devices go to the same handler. Both paths read bytes
 * 15 and 16 of the raw record only when it has more than 16 bytes.
 */
package app.diving

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Bundle
import android.os.Message
import app.render.TaggedWrapper
import com.ao.minevel.Service.BluetoothConnectServices
import com.ao.minevel.module.hardware.BleDeviceObject

/**
 * Holds no state beyond target and kind. The once-only reporting flags it checks and sets live on
 * the BluetoothConnectServices target.
 */
class BleScanCallback : ScanCallback {


    override fun onScanResult(scanType: Int, result: ScanResult) {
        when (kind) {
            0 -> {
                super.onScanResult(scanType, result)
                // Kind 0 drops results that have no scan record, no advertised service UUID or no
                // name. Name prefixes are checked only after that.
                if (result.scanRecord != null && result.scanRecord!!.serviceUuids != null && result.scanRecord!!.serviceUuids.size != 0 && result.scanRecord!!.deviceName != null) {
                    if (result.scanRecord!!.deviceName!!
                            .startsWith("AO_DIVING")
                        || result.scanRecord!!
                            .deviceName!!.startsWith("DV_MINI")
                        || result.scanRecord!!
                            .deviceName!!.startsWith("AO-DFU")
                        || result.scanRecord!!
                            .deviceName!!.startsWith("DVMINI")
                    ) {
                        val scanRecord = result.scanRecord!!.bytes
                        val address = result.device.address
                        // Index 16 is read below, so the record needs at least 17 bytes. In this
                        // branch, shorter records are dropped without any report.
                        if (scanRecord.size > 16) {
                            // Masking with 0xff turns the signed byte into 0..255, so a stored
                            // byte of -56 becomes 200.
                            var BatLevel = scanRecord[15].toInt() and 0xff
                            val temp = scanRecord[16].toInt() and 0xff
                            val newDevice = BleDeviceObject(
                                address,
                                BatLevel,
                                temp,
                                System.currentTimeMillis(),
                                result,
                                result.scanRecord!!.deviceName
                            )
                            result.rssi
                            var device =
                                this.target as BluetoothListener
                            // A saved deviceAddress equal to the advertiser's plainAddress
                            // connects first. Otherwise, when autoConnect is off, a matching
                            // serialNumber also connects. Any other device is only offered to the
                            // UI.
                            if (device.deviceAddress != null && device.deviceAddress == newDevice.plainAddress) {
                                device.connect(newDevice)
                            } else {
                                if (!device.autoConnect
                                    && device.serialNumber != null && device.serialNumber == newDevice.plainAddress
                                ) {
                                    device.connect(newDevice)
                                } else if (device.uiHandler != null) {
                                    // Message what 1 carries the device under the key
                                    // BleDeviceObject, and the receiver must read it with the same
                                    // key. With no uiHandler set, the result is dropped.
                                    val message = Message()
                                    message.what = 1
                                    val bundle = Bundle()
                                    bundle.putParcelable("BleDeviceObject", newDevice)
                                    message.data = bundle
                                    device.uiHandler!!.sendMessage(message)
                                }
                            }
                        }
                    }
                }
            }
            else -> {

                super.onScanResult(scanType, result)
                // Any kind other than 0 lands here, so target must be a BluetoothConnectServices
                // or this cast throws ClassCastException.
                val deviceDataSource = target as BluetoothConnectServices
                // The raw result goes to dataHandler before any name filtering, so the handler
                // sees every scan result, not only supported devices.
                deviceDataSource.dataHandler?.onScanResult(scanType, result)
                if (result.getScanRecord() != null && result.getScanRecord()!!.deviceName != null && BluetoothConnectServices.isSupportedDeviceName(
                        result.getScanRecord()!!.deviceName
                    )
                ) {
                    // A supported device that advertises no service UUIDs is reported only while
                    // connecting is false. Setting connecting to true blocks later reports until
                    // it is cleared again.
                    if (result.getScanRecord()!!.serviceUuids == null || result.getScanRecord()!!.serviceUuids.size == 0) {
                        if (!deviceDataSource.connecting) {
                            deviceDataSource.connecting = true

                            // Exceptions thrown during the breadcrumb logging, including a missing
                            // tracker instance, are swallowed so the rest of this method still
                            // runs.
                            try {
                                if (result.getScanRecord()!!.serviceUuids == null) {
                                    TaggedWrapper.trackerInstance!!.logCrashMessage("Ble@ServiceUUids == null")
                                } else {
                                    TaggedWrapper.trackerInstance!!.logCrashMessage("Ble@ServiceUUids.size == 0")
                                }
                                TaggedWrapper.trackerInstance!!.logCrashMessage(
                                    "scanDeviceName = " + result.getScanRecord()!!.deviceName
                                )
                                TaggedWrapper.trackerInstance!!.logCrashMessage("address = " + result.getDevice().getAddress())
                                TaggedWrapper.trackerInstance!!.logCrashMessage("deviceName = " + result.getDevice().getName())
                            } catch (e: Exception) {
                            }
                            // Throwing and catching at once gives recordException an exception
                            // with a stack trace from this point, labelled by its message.
                            try {
                                val throwable = RuntimeException("trackAdvertisingError")
                                throw throwable
                            } catch (e: Exception) {
                                TaggedWrapper.trackerInstance!!.recordException(e)
                            }
                        }
                    }
                    // Records under 16 bytes follow the same once-only pattern, guarded by
                    // isDiscoveringDevice. A record of exactly 16 bytes is neither reported here
                    // nor parsed below, because parsing needs more than 16.
                    if (result.getScanRecord()!!.getBytes().size < 16) {
                        if (!deviceDataSource.isDiscoveringDevice) {
                            deviceDataSource.isDiscoveringDevice = true

                            try {
                                TaggedWrapper.trackerInstance!!.logCrashMessage("ScanRecord.getBytes.length<16")
                                TaggedWrapper.trackerInstance!!.logCrashMessage(
                                    "scanDeviceName = " + result.getScanRecord()!!.deviceName
                                )
                                TaggedWrapper.trackerInstance!!.logCrashMessage(
                                    "address = " + result.getDevice().getAddress()
                                )
                                TaggedWrapper.trackerInstance!!.logCrashMessage(
                                    "deviceName = " + result.getDevice().getName()
                                )
                            } catch (e: Exception) {
                            }
                            try {
                                val throwable = RuntimeException("trackAdvertisingError2")
                                throw throwable
                            } catch (e: Exception) {
                                TaggedWrapper.trackerInstance!!.recordException(e)
                            }
                        }
                    }
                    val scanRecord = result.getScanRecord()!!.getBytes()
                    if (scanRecord.size > 16) {
                        val address = result.getDevice().getAddress()
                        val BatLevel = scanRecord[15].toInt() and 0xff
                        val temp = scanRecord[16].toInt() and 0xff


                        val newDevice = BleDeviceObject(
                            address, BatLevel,
                            temp, System.currentTimeMillis(), result,
                            result.getScanRecord()!!.getDeviceName()
                        )

                        val bias = result.getRssi()

                        // Parsed devices reach the data handler through onCustonResult, after the
                        // raw onScanResult call already made for the same result.
                        if (deviceDataSource.dataHandler != null) {
                            deviceDataSource.dataHandler!!.onCustonResult(
                                newDevice
                            )
                        }
                    }
                }

            }
        }
    }

    val target: Any
    val kind: Int

    /**
     * With kind 0, target must be a BluetoothListener. Any other kind requires a
     * BluetoothConnectServices.
     */
    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }
}
