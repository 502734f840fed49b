/*
 * Routes clicks on the fragment's condition buttons by kind: kinds 0 and 2 open the system
 * wireless settings, kind 1 toggles Bluetooth from the header's second button, and any other kind
 * from the body's.
 */
package app.data.config

import android.content.Intent
import android.provider.Settings
import android.view.View

class FragmentClickHandler(private val owner: DiveComMainFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Open the system wireless settings
            0 -> owner.requireActivity().startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            1 -> owner.toggleBluetooth(owner.binding.headerLayout.conditionBinding.secondButton)
            // Open the system wireless settings
            2 -> owner.requireActivity().startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            else -> owner.toggleBluetooth(owner.binding.bodyLayout.conditionBinding.secondButton)
        }
    }
}
