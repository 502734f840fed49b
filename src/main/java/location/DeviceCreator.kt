/*
 * Rebuilds a scanned BLE device from a parcel by reading the fields one after another in a fixed
 * order. Adding or moving one read shifts every later field.
 */
package location

import android.bluetooth.le.ScanResult
import android.os.Parcel
import android.os.Parcelable
import com.ao.minevel.module.hardware.BleDeviceObject

/**
 * Parcelable.Creator of BleDeviceObject (kind 20, the only one built). Reads the fields in the
 * order BleDeviceObject.writeToParcel writes them.
 */
class DeviceCreator(private val kind: Int) : Parcelable.Creator<BleDeviceObject> {

    override fun createFromParcel(parcel: Parcel): BleDeviceObject {
        val device = BleDeviceObject()
        device.name = parcel.readString()
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        device.valid = parcel.readByte().toInt() != 0
        device.plainAddress = parcel.readString()
        device.alias = parcel.readString()
        device.address = parcel.readString()
        device.rssi = parcel.readInt()
        device.deviceClass = parcel.readInt()
        device.timestamp = parcel.readLong()
        device.bonded = parcel.readByte().toInt() != 0
        // ScanResult's class loader is needed to unparcel it, and the result may be null.
        device.scanResult = parcel.readParcelable(ScanResult::class.java.classLoader)
        device.status = parcel.readInt()
        device.favorite = parcel.readByte().toInt() != 0
        device.pending = parcel.readByte().toInt() != 0
        device.removed = parcel.readByte().toInt() != 0
        return device
    }

    /**
     * The array starts with all entries null, ready to be filled.
     */
    override fun newArray(size: Int): Array<BleDeviceObject?> = arrayOfNulls(size)
}
