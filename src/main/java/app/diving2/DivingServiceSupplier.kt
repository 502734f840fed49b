/*
 * Supplies FreeDiveDivingActivity's dependencies on demand by code: 0 gives the location manager,
 * 1 the vibrator, and any other code the activity-scoped DivingViewModel.
 */
package app.diving2

import android.content.Context
import android.location.LocationManager
import android.os.Vibrator
import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity

class DivingServiceSupplier(private val activity: FreeDiveDivingActivity, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }
            1 -> {
                activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            else -> {
                // ViewModelProvider returns the same instance for repeated calls on one activity.
                ViewModelProvider(activity)[DivingViewModel::class.java]
            }
        }
    }
}
