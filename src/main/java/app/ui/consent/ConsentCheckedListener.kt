package app.ui.consent

import android.view.KeyEvent
import android.widget.CompoundButton
import com.ao.minevel.ui.sync.SyncConsentActivity
import com.google.android.material.chip.Chip

/**
 * The type picks the role. Types 0 to 3 need a SyncConsentActivity as owner and any other type
 * needs a Chip, or the cast throws.
 */
class ConsentCheckedListener(
    private val owner: KeyEvent.Callback,
    private val type: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(cb: CompoundButton, checked: Boolean) {
        when (type) {
            0, 1, 2 -> {
                val activity = owner as SyncConsentActivity
                // Select all stays checked only while all three consents are checked.
                if (activity.binding.checkPrivacy.isChecked && activity.binding.checkTerms.isChecked && activity.binding.checkSync.isChecked)
                    activity.binding.checkAll.isChecked = true
                else activity.binding.checkAll.isChecked = false
            }
            3 -> {
                val activity = owner as SyncConsentActivity
                // Toggling select all sets all three consents to the same state.
                if (checked) {
                    activity.binding.checkPrivacy.isChecked = true
                    activity.binding.checkSync.isChecked = true
                    activity.binding.checkTerms.isChecked = true
                } else {
                    activity.binding.checkPrivacy.isChecked = false
                    activity.binding.checkSync.isChecked = false
                    activity.binding.checkTerms.isChecked = false
                }
            }
            else -> {
                // Both listeners are notified, internal first, with the chip passed to the
                // internal listener and the original button passed to the external one.
                val chip = owner as Chip
                chip.onCheckedChangeListenerInternal?.onCheckedChanged(chip, checked)
                chip.onCheckedChangeListener?.onCheckedChanged(cb, checked)
            }
        }
    }
}
