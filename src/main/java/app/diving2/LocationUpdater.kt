/*
 * Location listener that copies the first reported latitude and longitude into the diving
 * manager's state. It then unregisters itself from the location manager, so at most one fix is
 * applied per listener.
 */
package app.diving2

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

class LocationUpdater(private val divingManager: app.diving3.DivingManager, private val locationManager: LocationManager, kind: Int) :
    LocationListener {

    private val kind: Int = kind

    override fun onLocationChanged(location: Location) {
        // Kind 0 first casts the manager to this package's DivingManager, which throws for any
        // other type; both branches then write the same two fields.
        if (kind == 0) {
            val latitude = location.latitude
            val longitude = location.longitude
            val manager = divingManager as DivingManager
            manager.state!!.latitude = latitude
            manager.state!!.longitude = longitude
            locationManager.removeUpdates(this)
        } else {
            val latitude = location.latitude
            val longitude = location.longitude
            divingManager.state!!.latitude = latitude
            divingManager.state!!.longitude = longitude
            locationManager.removeUpdates(this)
        }
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
