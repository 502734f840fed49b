/*
 * Holds one Bluetooth LE scan result with its user-facing flags and flattens it into a Parcel.
 * Both the address constructor and copyFrom derive plainAddress by removing every colon from
 * address. The companion CREATOR, a DeviceCreator, is the Parcelable factory used to rebuild it.
 */
package com.ao.minevel.module.hardware

import location.DeviceCreator
import android.bluetooth.le.ScanResult
import android.os.Parcel
import android.os.Parcelable

import java.util.regex.Pattern

class BleDeviceObject : Parcelable{
    @JvmField var name : String? = null
    var address : String? = null
    @JvmField var rssi : Int = 0
    @JvmField var timestamp : Long = 0
    @JvmField var deviceClass : Int = 0
    @JvmField var scanResult : ScanResult? = null
    @JvmField var valid : Boolean = false
    @JvmField var bonded : Boolean = false
    @JvmField var plainAddress : String? = null
    @JvmField var alias : String? = null
    var status : Int = 0
    @JvmField var favorite : Boolean = false
    var pending: Boolean = false
    var removed: Boolean = false

    /**
     * Marks the device valid, not bonded, not favorite, not pending and not removed, with status
     * -1, and leaves name null. For example, an address of "12:34:56" gives a plainAddress of
     * "123456".
     */
    constructor(address: String, rssi: Int, deviceClass: Int, timestamp: Long, scanResult: ScanResult?, alias: String?) {
        this.address = address
        this.rssi = rssi
        this.timestamp = timestamp
        this.deviceClass= deviceClass
        this.scanResult = scanResult
        this.valid = true
        this.bonded = false
        this.plainAddress = Pattern.compile(":").matcher(address).replaceAll("")
        this.alias = alias
        this.status = -1
        this.favorite = false
        this.pending = false
        this.removed = false
    }

    /**
     * Copies only the scan-derived fields, so name, valid, bonded, status, favorite, pending and
     * removed keep their current values. plainAddress is rebuilt from the address just copied, so
     * a null address in another throws NullPointerException.
     */
    fun copyFrom(another: BleDeviceObject) {
        this.address= another.address
        this.rssi= another.rssi
        this.timestamp = another.timestamp
        this.deviceClass= another.deviceClass
        this.scanResult = another.scanResult
        this.plainAddress = Pattern.compile(":").matcher(address!!).replaceAll("")
        this.alias = another.alias
    }

    constructor()

    /**
     * A Parcel is read back in the order it was written, so the reading side must follow this
     * exact sequence of fields. Each boolean is stored as a byte of 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeByte(if (valid) 1 else 0)
        parcel.writeString(plainAddress)
        parcel.writeString(alias)
        parcel.writeString(address)
        parcel.writeInt(rssi)
        parcel.writeInt(deviceClass)
        parcel.writeLong(timestamp)
        parcel.writeByte(if (bonded) 1 else 0)
        parcel.writeParcelable(scanResult, flags)
        parcel.writeInt(status)
        parcel.writeByte(if (favorite) 1 else 0)
        parcel.writeByte(if (pending) 1 else 0)
        parcel.writeByte(if (removed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = DeviceCreator(20)
    }
}
