/*
 * Takes a single location fix for the current dive and stores it in the dive session. Code 0
 * serves FreeDiveDivingActivity and writes its sharedDivingSession; any other code serves
 * DivingRealtimeActivity and writes the static DivingRealtimeActivity.sharedSession. After saving,
 * GPS is turned off only if the activity had requested it, the request flag is reset, and the
 * activity's stored listener is removed from its location manager.
 */
package app.diving2

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import diving.DivingActivityBase
import app.units.AppUtils
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity

class LocationUpdateListener(private val target: DivingActivityBase, val type: Int) : LocationListener {

    override fun onLocationChanged(location: Location) {
        when (type) {
            0 -> {
                val latitude = location.latitude
                val longitude = location.longitude
                // The target must match the code; a mismatch throws ClassCastException.
                val activity = target as FreeDiveDivingActivity
                activity.sharedDivingSession.latitude = latitude
                activity.sharedDivingSession.longitude = longitude
                activity.sharedDivingSession.saveLocation()
                if (activity.gpsRequested)
                    AppUtils.turnOffGps(activity)
                activity.gpsRequested = false
                activity.locationManager.removeUpdates(activity.locationListener!!)
            }
            else -> {
                val latitude = location.latitude
                val longitude = location.longitude
                // A null sharedSession throws NullPointerException before anything is saved.
                DivingRealtimeActivity.sharedSession!!.latitude = latitude
                DivingRealtimeActivity.sharedSession!!.longitude = longitude
                DivingRealtimeActivity.sharedSession!!.saveLocation()
                val activity = target as DivingRealtimeActivity
                if (activity.locationRequested)
                    AppUtils.turnOffGps(activity)
                activity.locationRequested = false
                activity.locationManager!!.removeUpdates(activity.locationListener!!)
            }
        }
    }

    /**
     * Provider and status changes are ignored.
     */
    override fun onProviderDisabled(provider: String) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

    }
}
