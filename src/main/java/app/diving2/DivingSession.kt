/*
 * Free-diving presenter: attach stores the listener, creates this package's DivingManager as the
 * recorder, reloads preferences and config, and clears the started, ended, surfaced and
 * simple-mode flags. Its three fields hold the totals that DivingManager updates after each
 * breath-hold.
 */
package app.diving2

import app.diving3.DeviceScanListener
import app.diving3.DivingPresenter
import app.diving3.ScreenSettings
import diving.DivingBaseViewModel
import app.units.PrefsHolder

class DivingSession(screenSettings: ScreenSettings, viewModel: DivingBaseViewModel):
    DivingPresenter(screenSettings, viewModel) {

    var maxDepth2: Float = 0.0f
    var breathHoldTime: Int = 0

    var diveCount = 0


    override fun attach(listener: DeviceScanListener) {
        this.callback = listener

        val context = activity!!.context

        recorder = DivingManager(context, this);

        PrefsHolder.refresh()
        loadConfig()

        hasStarted = false
        hasEnded = false
        isSurfaced = false
        useSimpleMode = false;
    }


}
