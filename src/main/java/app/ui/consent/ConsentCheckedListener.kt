/*
 * Keeps the sync consent switches of SyncConsentActivity in step, or mirrors a checked state onto
 * a Chip, depending on the type given at construction.
 */
package app.ui.consent

import android.view.KeyEvent
import android.widget.CompoundButton
import com.ao.minevel.ui.sync.SyncConsentActivity
import com.google.android.material.chip.Chip

class ConsentCheckedListener(
    private val owner: KeyEvent.Callback,
    private val type: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(cb: CompoundButton, checked: Boolean) {
        when (type) {
            // Types 0 to 2 serve switches A, C and D: B ends up checked only when all three are
            // checked, so unchecking any one of them unchecks B.
            0, 1, 2 -> {
                val activity = owner as SyncConsentActivity
                if (activity.binding.mSwitchA.isChecked && activity.binding.mSwitchD.isChecked && activity.binding.mSwitchC.isChecked)
                    activity.binding.mSwitchB.isChecked = true
                else activity.binding.mSwitchB.isChecked = false
            }
            // Type 3 serves switch B: its new state is copied to A, C and D, and setting them in
            // code fires any listeners they carry.
            3 -> {
                val activity = owner as SyncConsentActivity
                if (checked) {
                    activity.binding.mSwitchA.isChecked = true
                    activity.binding.mSwitchC.isChecked = true
                    activity.binding.mSwitchD.isChecked = true
                } else {
                    activity.binding.mSwitchA.isChecked = false
                    activity.binding.mSwitchC.isChecked = false
                    activity.binding.mSwitchD.isChecked = false
                }
            }
            else -> {
                // Any other type treats owner as a Chip and copies the new state onto it.
                val chip = owner as Chip
                // Both listeners are private in Chip: its public setter runs them on a change.
                chip.isChecked = checked
            }
        }
    }
}
