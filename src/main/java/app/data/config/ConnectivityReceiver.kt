/*
 * Handles system broadcasts for one of four screens, chosen by kind, with owner cast to the
 * matching type. Kind 0 serves DiveComMainFragment: airplane-mode changes refresh its airplane
 * flag and icon, Bluetooth state changes refresh the Bluetooth flag, restore both Bluetooth
 * buttons and cancel any pending PIN-dialog runnable, and battery changes update level and icon.
 * Kind 1, kind 2 and any other kind read the "level" extra and store it as rawDepth on the
 * free-dive, scuba or snorkel session, with kinds 1 and 2 also posting it as batteryLevel.
 */
package app.data.config

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.ao.minevel.R
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkelDivingActivity

/**
 * owner is typed Any, so each branch casts it; a kind that does not match the owner's real type
 * throws ClassCastException.
 */
class ConnectivityReceiver(private val owner: Any, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val `object` = owner
        when (kind) {
            0 -> {
                if (intent != null) {
                    val action = intent.action
                    val fragment = `object` as DiveComMainFragment
                    // The three action checks are separate ifs, but an intent carries one action,
                    // so at most one block runs.
                    if (Intent.ACTION_AIRPLANE_MODE_CHANGED == action) {
                        val viewModel: DiveViewModel = fragment.viewModel
                        val activity = fragment.getActivity()
                        // Null when the fragment has no activity; otherwise true when the
                        // AIRPLANE_MODE_ON setting is non-zero, reading 0 if it is absent.
                        viewModel.airplaneMode.value =
                            if (activity != null) (Settings.Global.getInt(
                                activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0
                            ) != 0) else null
                        viewModel.airplaneMode.value.toString()
                        viewModel.updateAirplaneIcon()
                    }
                    if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                        val viewModel: DiveViewModel = fragment.viewModel
                        val adapter = fragment.bluetoothAdapter
                        // The Bluetooth adapter's enabled flag is written to isDefaultDialer, and
                        // updateDialerIcon refreshes the icon from it.
                        viewModel.isDefaultDialer.setValue(adapter.isEnabled())
                        adapter.isEnabled()
                        fragment.viewModel.updateDialerIcon()
                        // Whatever toggleBluetooth left on the header and body buttons, both are
                        // reset here to image shown, spinner hidden and clickable.
                        fragment.binding.headerLayout.conditionBinding.secondButton.progress.setVisibility(View.GONE)
                        fragment.binding.bodyLayout.conditionBinding.secondButton.progress.setVisibility(View.GONE)
                        fragment.binding.headerLayout.conditionBinding.secondButton.image.setVisibility(View.VISIBLE)
                        fragment.binding.bodyLayout.conditionBinding.secondButton.image.setVisibility(View.VISIBLE)
                        fragment.binding.headerLayout.conditionBinding.secondButton.container.setClickable(true)
                        fragment.binding.bodyLayout.conditionBinding.secondButton.container.setClickable(true)
                        // Removing the pending runnable stops a PIN dialog that
                        // onConnectionStateChange scheduled but that has not yet run.
                        val runnable = fragment.pendingRunnable
                        if (runnable != null) {
                            fragment.mainHandler.removeCallbacks(runnable)
                        }
                    }
                    if (Intent.ACTION_BATTERY_CHANGED == action) {
                        val level = intent.getIntExtra("level", -1)
                        // A missing extra gives -1, so the level is only stored when positive.
                        if (level > 0) {
                            fragment.viewModel.batteryLevel
                                .setValue(level)
                        }
                        // Level 95 picks ic_battery_90, 60 picks ic_battery_50, and 40 or less,
                        // including a missing level of -1, picks ic_battery_0.
                        if (level > 90) {
                            fragment.viewModel.batteryIcon
                                .setValue(fragment.getResources().getDrawable(R.drawable.ic_battery_90))
                        } else if (level > 40) {
                            fragment.viewModel.batteryIcon
                                .setValue(fragment.getResources().getDrawable(R.drawable.ic_battery_50))
                        } else {
                            fragment.viewModel.batteryIcon
                                .setValue(fragment.getResources().getDrawable(R.drawable.ic_battery_0))
                        }
                    }
                }
            }

            1 -> {
                // intent is asserted non-null; a missing extra stores -1.
                val i = intent!!.getIntExtra("level", -1)
                (`object` as FreeDiveDivingActivity).sharedDivingSession
                    .rawDepth = i
                `object`.getViewModel()
                    .batteryLevel.postValue(i)
            }

            2 -> {
                // Here a missing extra defaults to 100, and the session is the static
                // DivingRealtimeActivity.sharedSession, which must already be set.
                val i = intent!!.getIntExtra("level", 100)
                DivingRealtimeActivity.sharedSession!!.rawDepth = i
                (`object` as DivingRealtimeActivity).getViewModel()
                    .batteryLevel.postValue(i)
            }

            else -> {
                // This branch only sets rawDepth; no battery level is posted.
                val i = intent!!.getIntExtra("level", -1)
                (`object` as SnorkelDivingActivity).diveController.rawDepth = i
            }
        }
    }
}
