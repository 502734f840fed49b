/*
 * Groups the logs of one date with a display location. Equality and hashing use only date, so a
 * set keeps one summary per date, and count is never changed by addLog. Each added log replaces
 * location, so the last added log decides it.
 */
package app.logbook

import android.location.Geocoder
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.ui.base.MinevelApplication
import java.util.ArrayList
import java.util.Locale

class DayLogSummary(
    val date: String,
    val count: Int,
) {
    val logs = ArrayList<Logbook>()
    var location = ""
    fun addLog(log: Logbook) {
        logs.add(log)
        location = log.majorLocation
        try {
            log.latitude
            log.longitude
            val geocoder = Geocoder(
                MinevelApplication.context(),
                Locale.getDefault()
            )
            // Reverse geocodes the coordinates into "country, admin area", or country alone when
            // the admin area is missing; on failure or no result, majorLocation stays.
            val addresses = geocoder.getFromLocation(log.latitude, log.longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val country: String? = addresses[0].countryName
                val admin = addresses[0].adminArea ?: ""
                location = country + if (admin != "") ", $admin" else ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is DayLogSummary)
            other.date == this.date
        else false
    }

    override fun hashCode(): Int {
        return this.date.hashCode()
    }
}
