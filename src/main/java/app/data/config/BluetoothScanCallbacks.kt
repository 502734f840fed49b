/*
 * Receives Bluetooth connection, device-discovery, transition and step-value callbacks and
 * forwards them to a DiveComMainFragment, which owns all the state they change. Connection changes
 * tear down the GATT link on newState 0, open the diving screen on newState 2, and schedule the
 * PIN dialog after a status-257 disconnect. Found or picked devices go to onDeviceSelected, and
 * losing the connection sends a "doScan" order. The kind picks how onDepthChanged applies: kind 0
 * drives the header depth gauge, any other kind moves the dive summary's gas index.
 */
package app.data.config

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import app.anim.OnStepTouchUpListener
import app.anim.OnStepValuesChangeListener
import app.anim.OnTouchUpListener
import app.media.upload.BleResultListener
import app.media.upload.ConnectionCallback
import app.media.upload.DeviceDiscoveryListener
import app.media.upload.DeviceListener
import app.transition.LogDetailState
import app.transition.TransitionCallback
import app.units.AppUtils
import com.ao.minevel.module.hardware.BleDeviceObject

/**
 * Fields such as connectRequested, pendingRunnable and hintTargets belong to the owner and are
 * shared with the fragment itself; kind is only read in onDepthChanged.
 */
class BluetoothScanCallbacks(val owner: DiveComMainFragment, private val kind: Int) :
    OnStepValuesChangeListener,
    OnTouchUpListener,
    OnStepTouchUpListener,
    DeviceListener,
    ConnectionCallback,
    DeviceDiscoveryListener,
    BleResultListener,
    TransitionCallback,
    LogDetailState {

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        // Readiness is cleared and DialogRunnable kind 0 is posted 10 ms later. Storing it in
        // pendingRunnable lets the Bluetooth-state receiver cancel it before it runs.
        if (status == 257 && newState == 0) {
            owner.sharedViewModel.isReady.postValue(false)
            val r = DialogRunnable(owner, 0)
            owner.pendingRunnable = r
            owner.mainHandler.postDelayed(r, 10)
        }
        // The lock object is created lazily under the fragment's monitor, so concurrent callbacks
        // agree on one instance before locking on it below.
        synchronized(owner) {
            if (owner.cachedValue == null) {
                owner.cachedValue = Any()
            }
        }
        synchronized(owner.cachedValue!!) {
            when (newState) {
                0 -> {
                    // Both disconnect and close run so the GATT handle is released, and clearing
                    // connectRequested allows a new connection request.
                    gatt?.disconnect()
                    gatt?.close()
                    owner.connectRequested = false
                }

                2 -> owner.openDivingScreen()
                else -> {}
            }
        }
    }

    override fun onGattReady(gatt: BluetoothGatt?) {
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?) {
    }

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic?) {
    }

    override fun isScanning(scanning: Boolean) {
    }

    override fun onCustonResult(device: BleDeviceObject) {
        owner.onDeviceSelected(device)
    }

    override fun onFindDevice(name: String?, address: String?) {
        // Only the name and address come from discovery; the other fields are zero or null. A null
        // address throws here.
        val device = BleDeviceObject(address!!, 0, 0, 0L, null, name)
        owner.onDeviceSelected(device)
    }

    /**
     * Empties the same hintTargets list that onTransitionEnd clears.
     */
    override fun clearScanResults() {
        owner.hintTargets.clear()
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
    }

    /** The hint sequence has ended: its targets are dropped, so the next start builds them afresh. */
    override fun onTransitionEnd() {
        owner.hintTargets.clear()
    }

    override fun onDepthChanged(depth: Int) {
        when (kind) {
            0 -> {
                owner.viewModel.nitrox.value = depth
                owner.binding.headerLayout.detailBinding.leftLabel.text = depth.toString()
                val gauge = owner.binding.headerLayout.detailBinding
                // Position on the gauge: 50 at the top, 0 at the bottom
                val offset = (50 - depth) / 50.0f
                gauge.leftLabel.translationY = gauge.leftSeekBar.height * offset
                // The MOD label reuses the same offset and the left seek bar's height, so both
                // labels move together.
                owner.binding.headerLayout.detailBinding.rightLabel.text =
                    String.format("MOD\n%.1fm", AppUtils.calculateMod(depth))
                val modGauge = owner.binding.headerLayout.detailBinding
                modGauge.rightLabel.translationY = modGauge.leftSeekBar.height * offset
            }

            else -> {
                // Runs only when the diveSummary binding is present; the summary view model and
                // its metricDepths list must then be set, or checkNotNull throws.
                if (owner.binding.diveSummary != null) {
                    val binder = checkNotNull(owner.binding.diveSummaryViewModel)
                    // Counts from the end of the list: with four depths, depth 0 gives index 3 and
                    // depth 3 gives index 0.
                    val index = checkNotNull(binder.metricDepths.value).size - (depth + 1)
                    checkNotNull(owner.binding.diveSummaryViewModel)
                        .gasIndex.value = index
                }
            }
        }
    }

    override fun isConnected(isConnected: Boolean, address: String?) {
        // On loss of connection the request flag is reset before asking for a new scan; a true
        // value does nothing.
        if (!isConnected) {
            owner.connectRequested = false
            owner.sendOrder("doScan")
        }
    }
}
