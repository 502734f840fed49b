/*
 * Handles clicks on the log media detail screen, with type choosing the action: 0 closes the
 * activity, and any other value opens LocationPickerActivity with the target log's address,
 * latitude and longitude. The picker title is written to PickerState before the intent is sent.
 */
package app.logbook2

import android.content.Intent
import android.view.View
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import com.shivtechs.maplocationpicker.LocationPickerActivity
import picker.PickerState

class ActionClickListener(val activity: LogMediaDetailActivity,
                          val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        @Suppress("DEPRECATION")
        when(type) {
            0 -> activity.finish()
            else -> {
                PickerState.pickerTitle = activity.resources.getString(2131886599)
                val intent = Intent(activity, LocationPickerActivity::class.java)
                intent.putExtra("address", activity.targetLog.fullLocation)
                intent.putExtra("lat", activity.targetLog.latitude)
                intent.putExtra("long", activity.targetLog.longitude)
                // The picker's result comes back to the activity's onActivityResult under
                // LOCATION_SET_REQUEST_CODE.
                activity.startActivityForResult(intent, activity.LOCATION_SET_REQUEST_CODE)
            }
        }
    }
}
