package app.camera

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.preview.CameraCallback
import app.login.handlers.FovComparator
import calls.CallManager
import com.ao.minevel.ui.feature.call.RequestCallFragment
import com.ao.minevel.ui.feature.onDiving.freeDiving.DepthWarningFragment
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveInfoFragment
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment
import settings.AppSettings
import viewmodel.DepthAlarmEvent

/**
 * Observers chosen by kind, each casting target to its screen:
 * 1: an app version check result on any activity; when a newer version is required, a dialog
 *    offers the store page.
 * 2: whether the request-call overlay shows; true also places the call to the contact.
 * 3: a free-dive depth alarm on the depth warning overlay, shown for 5 s (its handler hides it).
 * 4: whether the camera runs, handed to the free-dive info layer's capture state (a CameraCallback).
 * 5: true ends the free-dive session on its info layer: the mini's link is dropped for good and the
 *    BLE service stopped, the recording (and the pressure calibration it took) ends, and the screen
 *    is asked to close.
 * 9: a filter type for the camera preview (0 turns the filter off).
 */
class ObserverListener(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == null) return
        when (kind) {
            1 -> {
                val result = value as FovComparator
                if (result.success && result.needToUpdate) {
                    showUpdateDialog(target as Activity)
                }
            }
            2 -> {
                val fragment = target as RequestCallFragment
                fragment.setRequestCallVisible(value as Boolean)
                if (value) CallManager.requestCall(fragment.requireContext())
            }
            3 -> {
                val event = value as DepthAlarmEvent
                val fragment = target as DepthWarningFragment
                val unit = if (AppSettings.getInstance().isMetric) "m" else "ft"
                fragment.binding.footerText.text = "${event.depth}$unit"
                fragment.binding.root.visibility = View.VISIBLE
                fragment.elapsedTime = System.currentTimeMillis()
                fragment.alarmActive = true
            }
            4 -> (target as CameraCallback).update(value as Boolean)
            5 -> if (value as Boolean) {
                val fragment = target as FreeDiveInfoFragment
                val activity = fragment.requireActivity() as FreeDiveDivingActivity
                // Set first, so the link's drop below is not reconnected.
                fragment.divingBaseViewModel.isStopped.value = true
                activity.serviceIntent.putExtra("order", "serviceStop")
                activity.serviceIntent.putExtra("sender", activity.tag)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(activity.serviceIntent)
                activity.sharedDivingSession.isLogged = true
                activity.sharedDivingSession.stopRecording()
                fragment.divingBaseViewModel.deviceStatus.value = true
            }
            9 -> (target as GL2PreviewFragment).applyFilter(value as Int)
        }
    }

    private fun showUpdateDialog(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage("A new version is available. Please update the app.")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                try {
                    activity.startActivity(store)
                } catch (e: Exception) {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
                    )
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
